// Stand-in for CameraX's OptionsBundle: options in insertion order, each with its priority.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Unlike CameraX, a missing option gives null, not an exception; options keep insertion order.
 */
public class OptionsBundle implements Config {

    final Map<Option<?>, Object> values = new LinkedHashMap<>();
    final Map<Option<?>, OptionPriority> priorities = new HashMap<>();

    protected OptionsBundle() {
    }

    protected OptionsBundle(Config source) {
        for (Option<?> option : source.listOptions()) {
            values.put(option, source.retrieveOption(option));
            priorities.put(option, source.getOptionPriority(option));
        }
    }

    public static OptionsBundle from(Config source) {
        return new OptionsBundle(source);
    }

    @Override
    public Set<Option<?>> listOptions() {
        return values.keySet();
    }

    @Override
    public OptionPriority getOptionPriority(Option<?> option) {
        return priorities.get(option);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T retrieveOption(Option<T> option) {
        return (T) values.get(option);
    }
}
