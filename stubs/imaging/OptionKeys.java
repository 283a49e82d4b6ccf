// Stand-in for CameraX's image output config keys: target rotation and resolution selector.
package imaging;

import androidx.camera.core.impl.Config.Option;
import selection.CaptureRequestConfig;

public final class OptionKeys {
    public static final Option<Integer> TARGET_ROTATION = new Option<>("targetRotation");
    public static final Option<CaptureRequestConfig> RESOLUTION_CONFIG = new Option<>("resolutionSelector");
}
