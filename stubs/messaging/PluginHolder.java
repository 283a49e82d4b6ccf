// Stand-in for a plugin's method-call result wrapper: forward reports an error to the result it wraps.
package messaging;

import io.flutter.plugin.common.MethodChannel;

public final class PluginHolder {
    public final Object target;

    public PluginHolder(Object target) {
        this.target = target;
    }

    public void forward(String code, String message, Object details) {
        ((MethodChannel.Result) target).error(code, message, details);
    }
}
