package app.map.view;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

// Reports a tap on the map as a user gesture; the tap is not consumed.
public final class MapClickListener implements MapLibreMap.OnMapClickListener {
    public final MapLibreMap map;
    public final MapController controller;

    public MapClickListener(MapLibreMap map, MapController controller) {
        this.map = map;
        this.controller = controller;
    }

    @Override
    public boolean onMapClick(LatLng point) {
        if (this.controller.tapListener != null) {
            this.controller.tapListener.invoke();
        }
        return false;
    }
}
