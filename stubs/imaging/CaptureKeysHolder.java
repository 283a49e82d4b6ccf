// Stand-in for CameraX's use-case config keys: surface priority and capture type.
package imaging;

import P.N0_2;
import androidx.camera.core.impl.Config.Option;

public final class CaptureKeysHolder {
    public static final Option<Integer> PRIORITY = new Option<>("surfaceOccupancyPriority");
    public static final Option<N0_2> CAPTURE_TYPE = new Option<>("captureType");
}
