/*
 * Handles clicks on the quick bubble overlay, with the behavior chosen by the kind passed at
 * construction. Kind 0 only hides the trip prompt on the service. Every other kind posts an
 * open_app action with an empty payload through BubbleBus, then hands the service to
 * AppForeground.bringToFront.
 */
package app.overlay.bubble;

import kotlin.collections.MapsKt;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.evrevo.driver.MainActivity;
import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.Map;

public final class BubbleClickListener implements View.OnClickListener {
  @NonNull
  public final QuickBubbleOverlayService service;
  public final int kind;

  @Override
  public final void onClick(@NonNull View it) {
    switch (this.kind) {
      case 0: {
        QuickBubbleOverlayService service = this.service;
        Map offerData = QuickBubbleOverlayService.tripOfferData;
        service.hideTripPrompt();
        break;
      }
      default: {
        QuickBubbleOverlayService service2 = this.service;
        Map offerData = QuickBubbleOverlayService.tripOfferData;
        Handler handler = BubbleBus.mainHandler;
        Map payload = MapsKt.emptyMap();
        // The action is queued on the main thread, so it runs after this click handler returns,
        // while bringToFront below runs right away.
        BubbleBus.sendAction("open_app", payload);
        MainActivity instance2 = MainActivity.instance;
        AppForeground.bringToFront(service2);

        break;
      }
    }

  }

  public BubbleClickListener(@NonNull QuickBubbleOverlayService service, int kind) {
    super();
    this.kind = kind;
    this.service = service;
  }
}
