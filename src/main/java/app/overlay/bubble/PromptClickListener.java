/*
 * Answers a trip prompt. A click posts a prompt_action action carrying the trip id and the chosen
 * promptAction string through BubbleBus, then hides the prompt on the service.
 */
package app.overlay.bubble;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.Map;

public final class PromptClickListener implements View.OnClickListener {

  @NonNull
  public final String tripId;
  @NonNull
  public final String promptAction;
  @NonNull
  public final QuickBubbleOverlayService service;

  @Override
  public final void onClick(@NonNull View view) {
    QuickBubbleOverlayService service = this.service;
    Map offerData = QuickBubbleOverlayService.tripOfferData;
    Handler handler = BubbleBus.mainHandler;
    Pair tripIdPair = new Pair("tripId", this.tripId);
    Pair actionPair = new Pair("promptAction", this.promptAction);
    Pair[] pairs = new Pair[]{tripIdPair, actionPair};
    Map payload = MapsKt.mapOf(pairs);
    // The action reaches the main thread only after this handler returns, so the prompt is hidden
    // first even though that call comes later.
    BubbleBus.sendAction("prompt_action", payload);
    service.hideTripPrompt();
  }

  public PromptClickListener(@NonNull String tripId, @NonNull String promptAction, @NonNull QuickBubbleOverlayService service) {
    super();
    this.tripId = tripId;
    this.promptAction = promptAction;
    this.service = service;
  }
}
