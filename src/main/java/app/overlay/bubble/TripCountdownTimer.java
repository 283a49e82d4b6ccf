/*
 * Counts down a trip offer in 100 ms ticks, updating a progress bar and an accept label that shows
 * the fare and the seconds left. When time runs out, it posts dismiss_trip with the trip id
 * through BubbleBus and hides the offer on the service with true, the same as a manual dismiss.
 */
package app.overlay.bubble;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

public final class TripCountdownTimer extends CountDownTimer {
  @NonNull
  public final ProgressBar progressBar;
  public final long fareCents;
  @NonNull
  public final TextView label;
  @NonNull
  public final String tripId;
  @NonNull
  public final QuickBubbleOverlayService service;

  @Override
  public void onFinish() {
    Handler handler = BubbleBus.mainHandler;
    Pair tripIdPair = new Pair("tripId", this.tripId);
    Map payload = MapsKt.mapOf(tripIdPair);
    BubbleBus.sendAction("dismiss_trip", payload);
    Map offerData = QuickBubbleOverlayService.tripOfferData;
    this.service.hideTripOffer(true);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Progress is counted in tenths of a second, so 15000 ms left sets 150; secondsLeft truncates,
    // so 14950 ms shows 14s.
    int progress = (int)(millisUntilFinished / 100L);
    this.progressBar.setProgress(progress);
    int secondsLeft = (int)(millisUntilFinished / 1000L);
    double fare = (double)this.fareCents / 100.0D;
    // Locale.US fixes the decimal point, so 1250 cents formats as "S/ 12.50" whatever the device
    // locale is.
    Locale locale = Locale.US;
    Object[] formatArgs = new Object[]{fare};
    String fareText = String.format(locale, "S/ %.2f", Arrays.copyOf(formatArgs, formatArgs.length));
    TextView label = this.label;
    String text = "Aceptar viaje por " + fareText + " (" + secondsLeft + "s)";
    label.setText(text);
  }

  public TripCountdownTimer(@NonNull ProgressBar progressBar, long fareCents, @NonNull TextView label, @NonNull String tripId, @NonNull QuickBubbleOverlayService service, long millisInFuture) {
    super(millisInFuture, 100L);
    this.progressBar = progressBar;
    this.fareCents = fareCents;
    this.label = label;
    this.tripId = tripId;
    this.service = service;
  }
}
