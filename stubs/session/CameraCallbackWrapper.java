// Stand-in for CameraX's capture-callback wrapper: holds the Camera2 callback it hands calls to.
package session;

import android.hardware.camera2.CameraCaptureSession;

import imaging.CaptureSessionHolder;

public final class CameraCallbackWrapper extends CaptureSessionHolder {
    public final CameraCaptureSession.CaptureCallback callback;

    public CameraCallbackWrapper(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
