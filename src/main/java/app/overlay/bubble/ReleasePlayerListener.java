/*
 * Releases each MediaPlayer when its playback completes, so a player using this listener cannot be
 * played again afterward.
 */
package app.overlay.bubble;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.Map;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {

  @Override
  public final void onCompletion(@NonNull MediaPlayer player) {
    Map offerData = QuickBubbleOverlayService.tripOfferData;
    player.release();
  }
}
