/*
 * Watches the trip panel's layout, and whenever its height becomes a new positive value, records
 * it in the IntRef state and redraws the service's map entities for that height with the captured
 * extras.
 */
package app.overlay.bubble;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.Map;

import org.maplibre.android.maps.MapLibreMap;

import kotlin.jvm.internal.Ref;

public final class PanelLayoutListener implements View.OnLayoutChangeListener {

  @NonNull
  public final LinearLayout panel;
  @NonNull
  public final Ref.IntRef state;
  @NonNull
  public final QuickBubbleOverlayService service;
  @NonNull
  public final Map<String, Object> extras;

  // Re-renders the map when the panel height changes
  @Override
  public final void onLayoutChange(@NonNull View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    Map offerData = QuickBubbleOverlayService.tripOfferData;
    int height = this.panel.getHeight();
    // Zero and unchanged heights are skipped, so layout passes that keep the height trigger no
    // redraw; for example, heights 0, 480, 480, 600 redraw at 480 and 600 only.
    if (height > 0 && height != this.state.element) {
      this.state.element = height;
      QuickBubbleOverlayService service = this.service;
      MapLibreMap map = service.mapInstance;
      // The height is stored even when no map exists yet, so a later draw that reads the IntRef
      // can use it.
      if (map != null) {
        service.renderMapEntities(map, this.extras, height);
      }
    }

  }

  public PanelLayoutListener(@NonNull LinearLayout panel, @NonNull Ref.IntRef state, @NonNull QuickBubbleOverlayService service, @NonNull Map<String, Object> extras) {
    super();
    this.panel = panel;
    this.state = state;
    this.service = service;
    this.extras = extras;
  }
}
