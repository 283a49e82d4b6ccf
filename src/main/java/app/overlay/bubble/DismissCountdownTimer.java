/*
 * Hides the trip prompt on the service once the given time has passed.
 */
package app.overlay.bubble;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.Map;

public final class DismissCountdownTimer extends CountDownTimer {
  @NonNull
  public final QuickBubbleOverlayService service;

  @Override
  public void onFinish() {
    Map offerData = QuickBubbleOverlayService.tripOfferData;
    this.service.hideTripPrompt();
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }

  public DismissCountdownTimer(long millisInFuture, @NonNull QuickBubbleOverlayService service) {
    // The tick interval equals the total time and onTick is empty, so only onFinish has an effect.
    super(millisInFuture, millisInFuture);
    this.service = service;
  }
}
