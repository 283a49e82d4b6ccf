// Stand-in for CameraX's merged reader runnable; kind 1 (the only one used) hands the state to the image callback.
package dispatch;

import imaging.ImageCallback;
import reader.CaptureSessionState;

public final class CaptureRunnable implements Runnable {
    public final CaptureSessionState state;
    public final ImageCallback callback;

    public CaptureRunnable(int kind, CaptureSessionState state, ImageCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onImageAvailable(state);
    }
}
