// Stand-in for CameraX's MutableOptionsBundle: an OptionsBundle that takes new options, by default
// with the optional priority.
package androidx.camera.core.impl;

public class MutableOptionsBundle extends OptionsBundle {

    protected MutableOptionsBundle() {
    }

    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    public <T> void insertOption(Option<T> option, T value) {
        insertOption(option, OptionPriority.OPTIONAL, value);
    }

    public <T> void insertOption(Option<T> option, OptionPriority priority, T value) {
        values.put(option, value);
        priorities.put(option, priority);
    }
}
