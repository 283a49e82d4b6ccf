// Stand-in for CameraX's OptionsBundle.from under its short name.
package imaging;

import androidx.camera.core.impl.OptionsBundle;

public final class OptionsSnapshot {

    public static OptionsBundle from(OptionsFactory options) {
        return OptionsBundle.from(options);
    }
}
