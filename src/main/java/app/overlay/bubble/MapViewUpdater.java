/*
 * Draws the trip's entities on the map through the service when a style has loaded, passing the
 * height the drawing should account for. The height comes from the panel held in the ObjectRef. If
 * there is no panel, or it is not laid out yet, it comes from the last positive height kept in the
 * IntRef.
 */
package app.overlay.bubble;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.Map;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class MapViewUpdater implements Style.OnStyleLoaded {

  @NonNull
  public final Ref.ObjectRef panel;
  @NonNull
  public final Ref.IntRef state;
  @NonNull
  public final QuickBubbleOverlayService service;
  public final MapLibreMap map;
  @NonNull
  public final Map<String, Object> extras;

  @Override
  public final void onStyleLoaded(@NonNull Style it) {
    QuickBubbleOverlayService service = this.service;
    Map offerData = QuickBubbleOverlayService.tripOfferData;
    Intrinsics.checkNotNullParameter(it, "it");
    View panelView = (LinearLayout)this.panel.element;
    int panelHeight = 0;
    // For example, panel height 0 with 480 stored gives 480, panel height 520 gives 520 whatever
    // is stored, and no panel gives the stored value, which may be 0.
    if (panelView != null) {
      int height = panelView.getHeight();
      Integer positiveHeight = (height > 0 ? height : null);
      if (positiveHeight != null) {
        panelHeight = positiveHeight;
      } else {
        panelHeight = this.state.element;
      }
    } else {
      panelHeight = this.state.element;
    }

    MapLibreMap map = this.map;
    // Throws if the map given at construction is null, before anything is drawn.
    Intrinsics.checkNotNull(map);
    service.renderMapEntities(map, extras, panelHeight);
  }

  public MapViewUpdater(@NonNull Ref.ObjectRef panel, @NonNull Ref.IntRef state, @NonNull QuickBubbleOverlayService service, MapLibreMap map, @NonNull Map<String, Object> extras) {
    super();
    this.panel = panel;
    this.state = state;
    this.service = service;
    this.map = map;
    this.extras = extras;
  }
}
