/*
 * Receives the MapLibre map when it is ready and stores it on the service. It then builds a style
 * builder and passes it, with a MapViewUpdater, to the map's v method; the updater draws the
 * trip's entities when its style callback fires. The panel, height state and extras pass through
 * unchanged so the updater can size the drawing.
 */
package app.overlay.bubble;

import org.maplibre.android.maps.Style;

import androidx.annotation.NonNull;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.Map;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.OnMapReadyCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class MapReadyCallback implements OnMapReadyCallback {

  @NonNull
  public final QuickBubbleOverlayService service;
  @NonNull
  public final String tripId;
  @NonNull
  public final Ref.ObjectRef panel;
  @NonNull
  public final Ref.IntRef state;
  @NonNull
  public final Map<String, Object> extras;

  @Override
  public final void onMapReady(@NonNull MapLibreMap map) {
    Map offerData = QuickBubbleOverlayService.tripOfferData;
    Intrinsics.checkNotNullParameter(map, "map");
    QuickBubbleOverlayService service = this.service;
    // Stored before any drawing, so the listeners that check mapInstance can redraw on later
    // layout or offer changes.
    service.mapInstance = map;
    MapViewUpdater updater = new MapViewUpdater(this.panel, this.state, service, map, this.extras);
    Style.Builder options = new Style.Builder();
    // The tripId field is set as the style URI.
    options.styleUri = this.tripId;
    map.v(options, updater);
  }

  public MapReadyCallback(@NonNull QuickBubbleOverlayService service, @NonNull String tripId, @NonNull Ref.ObjectRef panel, @NonNull Ref.IntRef state, @NonNull Map<String, Object> extras) {
    super();
    this.service = service;
    this.tripId = tripId;
    this.panel = panel;
    this.state = state;
    this.extras = extras;
  }
}
