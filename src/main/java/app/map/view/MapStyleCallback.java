package app.map.view;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.OnMapReadyCallback;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.d_2;

import kotlin.jvm.internal.Intrinsics;

/** Runs once the map is ready: attaches the camera and click listeners to
 * the map controller and starts loading the style. */
public final class MapStyleCallback implements OnMapReadyCallback {
    public final MapController controller;
    public final String styleUrl;
    public final MapLibrePlatformView view;

    public MapStyleCallback(MapController mapController, String str, MapLibrePlatformView mapLibrePlatformView) {
        this.controller = mapController;
        this.styleUrl = str;
        this.view = mapLibrePlatformView;
    }

    /**
     * The map is stored on the controller before the listeners are added, so those listeners can
     * reach it.
     */
    @Override
    public final void onMapReady(MapLibreMap mapLibreMap) {
        Intrinsics.checkNotNullParameter(mapLibreMap, "mapLibreMap");
        MapController mapController = this.controller;
        mapController.map = mapLibreMap;
        MapCameraListener mapCameraListener = new MapCameraListener(mapController);
        d_2 mapListeners = mapLibreMap.e;
        mapListeners.p.add(mapCameraListener);
        mapListeners.r.add(new MapClickListener(mapLibreMap, mapController));
        mapListeners.s.add(new MapLongClickListener(mapLibreMap, mapController));
        StyleLoadCallback styleLoadCallback = new StyleLoadCallback(1, mapController);
        Style style = mapLibreMap.l;
        // With no style yet, or when the style's f is false, the callback is queued in g.
        // Otherwise it runs at once.
        if (style == null || !style.f) {
            mapLibreMap.g.add(styleLoadCallback);
        } else {
            styleLoadCallback.onStyleLoaded(style);
        }
        // The style URL is passed in a Style.Builder to v together with a second callback bound to the
        // view.
        StyleLoadCallback viewStyleCallback = new StyleLoadCallback(2, this.view);
        Style.Builder mapOptions = new Style.Builder();
        mapOptions.styleUri = this.styleUrl;
        mapLibreMap.v(mapOptions, viewStyleCallback);
    }
}
