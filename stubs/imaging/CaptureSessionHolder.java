// Stand-in for CameraX's capture-callback base; session.CameraCallbackWrapper is the one used.
package imaging;

public abstract class CaptureSessionHolder {
}
