// Stand-in for CameraX's image-reader callback: told when the reader has an image.
package imaging;

import reader.CaptureSessionState;

public interface ImageCallback {
    void onImageAvailable(CaptureSessionState state);
}
