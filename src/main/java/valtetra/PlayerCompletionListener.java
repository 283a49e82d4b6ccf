/*
 * Frees a MediaPlayer when playback finishes and clears MainActivity.player if it still refers to
 * that player. All three branches of onCompletion run the same steps, so the kind value does not
 * change what happens.
 */
package valtetra;

import kotlin.jvm.internal.Intrinsics;

import android.media.MediaPlayer;

import com.evrevo.driver.MainActivity;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final MainActivity activity;

    public PlayerCompletionListener(MainActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0: {
                MainActivity instance = MainActivity.instance;
                try {
                    // A release error is swallowed so that the field below is still cleared.
                    mediaPlayer.release();
                } catch (Exception e) {
                }
                // The field is cleared only if it holds this player; when a newer player has
                // already replaced it, that newer one is left alone and keeps playing.
                if (Intrinsics.areEqual(mainActivity.player, mediaPlayer)) {
                    mainActivity.player = null;
                    return;
                }
                return;
            }
            case 1: {
                MainActivity instance = MainActivity.instance;
                try {
                    mediaPlayer.release();
                } catch (Exception e) {
                }
                if (Intrinsics.areEqual(mainActivity.player, mediaPlayer)) {
                    mainActivity.player = null;
                    return;
                }
                return;
            }
            default: {
                MainActivity instance = MainActivity.instance;
                try {
                    mediaPlayer.release();
                } catch (Exception e) {
                }
                if (Intrinsics.areEqual(mainActivity.player, mediaPlayer)) {
                    mainActivity.player = null;
                    return;
                }
                return;
            }
        }
    }
}
