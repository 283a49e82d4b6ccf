/*
 * Sends the driver's answer to a trip offer through BubbleBus, with the trip id and the fare in
 * cents. Kind 0 posts accept_trip, hides the offer with false and brings the app forward through
 * AppForeground.bringToFront. Every other kind posts counter_bid and hides the offer with true,
 * leaving the app where it is.
 */
package app.overlay.bubble;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.evrevo.driver.MainActivity;
import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.Map;

public final class TripBidClickListener implements View.OnClickListener {

  @NonNull
  public final String tripId;
  public final long fareCents;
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
        // fareCents goes into the payload as a boxed Long, so receivers get the whole-cent amount,
        // for example 1250 for 12.50.
        Pair farePair = new Pair("fareCents", this.fareCents);
        Pair[] pairs = new Pair[]{tripIdPair, farePair};
        Map payload = MapsKt.mapOf(pairs);
        BubbleBus.sendAction("accept_trip", payload);
        // Accept passes false to hideTripOffer, unlike dismiss, timeout and counter bid, which
        // pass true.
        service.hideTripOffer(false);
        MainActivity instance2 = MainActivity.instance;
        AppForeground.bringToFront(service);

        break;
      }
      default: {
        QuickBubbleOverlayService service2 = this.service;
        Map offerData = QuickBubbleOverlayService.tripOfferData;
        Handler handler = BubbleBus.mainHandler;
        Pair tripIdPair = new Pair("tripId", this.tripId);
        Pair farePair = new Pair("fareCents", this.fareCents);
        Map payload = MapsKt.mapOf(tripIdPair, farePair);
        BubbleBus.sendAction("counter_bid", payload);
        service2.hideTripOffer(true);

        break;
      }
    }

  }

  public TripBidClickListener(@NonNull String tripId, long fareCents, @NonNull QuickBubbleOverlayService service, int kind) {
    super();
    this.kind = kind;
    this.tripId = tripId;
    this.fareCents = fareCents;
    this.service = service;
  }
}
