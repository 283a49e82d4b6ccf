// Stand-in for CameraX's image-capture config: a fixed option bundle with its capture-mode key.
package imaging;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.OptionsBundle;

public final class CaptureOptions extends OptionsBundle {
    public static final Option<Integer> CAPTURE_MODE = new Option<>("captureMode");

    public CaptureOptions(Config config) {
        super(config);
    }
}
