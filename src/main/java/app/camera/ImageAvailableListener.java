/*
 * Turns each image-available event from an ImageReader into a task on the given executor, unless
 * the shared capture state is closed.
 */
package app.camera;

import android.media.ImageReader;

import java.util.concurrent.Executor;

import reader.CaptureSessionState;
import dispatch.CaptureRunnable;
import imaging.ImageCallback;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {

    public final CaptureSessionState owner;
    public final Executor executor;
    public final ImageCallback callback;

    public ImageAvailableListener(CaptureSessionState state, Executor executor, ImageCallback callback) {
        this.owner = state;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        CaptureSessionState state = owner;
        Executor executor = this.executor;
        ImageCallback imageCallback = callback;
        // Holding the state's lock makes the closed check and the submission a single step, so
        // code that closes the state under the same lock can't interleave. The reader itself is
        // not touched here.
        synchronized (state.lock) {
            if (!state.closed) {
                executor.execute(new CaptureRunnable(1, state, imageCallback));
            }
        }
    }
}
