package app.overlay.bubble;

import mapstyle.MapOptions;

import androidx.annotation.NonNull;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.Map;

import org.maplibre.android.maps.M_2;
import org.maplibre.android.maps.MapLibreMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class MapReadyCallback implements M_2 {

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
  public final void C(@NonNull MapLibreMap map) {
    Map offerData = QuickBubbleOverlayService.tripOfferData;
    Intrinsics.checkNotNullParameter(map, "map");
    QuickBubbleOverlayService service = this.service;
    // Stored first, so PanelLayoutListener and kind 0 of BubbleLambda can render on this map even
    // before the updater runs.
    service.mapInstance = map;
    MapViewUpdater updater = new MapViewUpdater(this.panel, this.state, service, map, this.extras);
    MapOptions options = new MapOptions();
    options.uri = this.tripId;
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
