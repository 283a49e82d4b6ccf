// Stand-in for CameraX's image input config key.
package imaging;

import androidx.camera.core.impl.Config.Option;

public final class OptionValues {
    public static final Option<Object> INPUT_FORMAT = new Option<>("inputDynamicRange");
}
