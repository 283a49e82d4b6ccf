// Stand-in for a CameraX builder's mutable config: put inserts with the optional priority.
package imaging;

import androidx.camera.core.impl.MutableOptionsBundle;

public final class OptionsFactory extends MutableOptionsBundle {

    public <T> void put(Option<T> key, T value) {
        insertOption(key, OptionPriority.OPTIONAL, value);
    }
}
