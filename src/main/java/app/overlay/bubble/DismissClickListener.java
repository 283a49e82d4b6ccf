/*
 * Dismisses a trip offer from the overlay. A click posts a dismiss_trip action carrying the trip
 * id through BubbleBus, then hides the offer on the service with true. Both branches of the kind
 * switch do the same thing, so kind does not change the behavior.
 */
package app.overlay.bubble;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.Map;

public final class DismissClickListener implements View.OnClickListener {

  @NonNull
  public final String tripId;
  @NonNull
  public final QuickBubbleOverlayService service;
  public final int kind;

  @Override
  public final void onClick(@NonNull View it) {
    switch (this.kind) {
      case 0: {
        QuickBubbleOverlayService service = this.service;
        Map offerData = QuickBubbleOverlayService.tripOfferData;
        Handler handler = BubbleBus.mainHandler;
        Pair tripIdPair = new Pair("tripId", this.tripId);
        Map payload = MapsKt.mapOf(tripIdPair);
        // The action is queued on the main thread and delivered after this handler returns, while
        // the offer is hidden at once.
        BubbleBus.sendAction("dismiss_trip", payload);
        service.hideTripOffer(true);
        break;
      }
      default: {
        QuickBubbleOverlayService service2 = this.service;
        Map offerData = QuickBubbleOverlayService.tripOfferData;
        Handler handler = BubbleBus.mainHandler;
        Pair tripIdPair = new Pair("tripId", this.tripId);
        Map payload = MapsKt.mapOf(tripIdPair);
        BubbleBus.sendAction("dismiss_trip", payload);
        // The true argument matches the one passed on countdown timeout and counter bid, while
        // accept passes false.
        service2.hideTripOffer(true);
        break;
      }
    }

  }

  public DismissClickListener(@NonNull String tripId, @NonNull QuickBubbleOverlayService service, int kind) {
    super();
    this.kind = kind;
    this.tripId = tripId;
    this.service = service;
  }
}
