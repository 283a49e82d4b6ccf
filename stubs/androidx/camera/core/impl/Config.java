// Stand-in for CameraX's Config: options read with their priority and value.
package androidx.camera.core.impl;

import java.util.Set;

public interface Config {

    Set<Option<?>> listOptions();

    OptionPriority getOptionPriority(Option<?> option);

    <T> T retrieveOption(Option<T> option);

    enum OptionPriority { ALWAYS_OVERRIDE, REQUIRED, OPTIONAL }

    final class Option<T> {
        public final String id;

        public Option(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }
}
