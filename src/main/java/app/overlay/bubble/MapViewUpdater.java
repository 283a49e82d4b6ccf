package app.overlay.bubble;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.Map;

import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.MapLibreMap;

/**
 * Called back from the map and draws the offer extras, using the panel and state captured at
 * creation.
 */
public final class MapViewUpdater implements Style.OnStyleLoaded {

  @NonNull
  public final T5.o_2 panel;
  @NonNull
  public final T5.m_2 state;
  @NonNull
  public final QuickBubbleOverlayService service;
  public final MapLibreMap map;
  @NonNull
  public final Map<String, Object> extras;

  @Override
  public final void onStyleLoaded(@NonNull Style it) {
    QuickBubbleOverlayService service = this.service;
    Map offerData = QuickBubbleOverlayService.tripOfferData;
    T5.g_2.e("it", it);
    View panelView = (LinearLayout)this.panel.m;
    // Falls back to the stored height when the panel is absent or not yet measured, instead of
    // passing the 0 an unmeasured view reports.
    int panelHeight = 0;
    if (panelView != null) {
      int height = panelView.getHeight();
      Integer positiveHeight = (height > 0 ? height : null);
      if (positiveHeight != null) {
        panelHeight = positiveHeight;
      } else {
        panelHeight = this.state.m;
      }
    } else {
      panelHeight = this.state.m;
    }

    MapLibreMap map = this.map;
    T5.g_2.b(map);
    service.renderMapEntities(map, extras, panelHeight);
  }

  public MapViewUpdater(@NonNull T5.o_2 panel, @NonNull T5.m_2 state, @NonNull QuickBubbleOverlayService service, MapLibreMap map, @NonNull Map<String, Object> extras) {
    super();
    this.panel = panel;
    this.state = state;
    this.service = service;
    this.map = map;
    this.extras = extras;
  }
}
