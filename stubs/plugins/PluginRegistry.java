// Stand-in for the engine's plugin registry: attaches plugins to the engine and to the activity.
package plugins;

import activity.ActivityAware;
import activity.ActivityBinding;
import java.util.ArrayList;
import java.util.List;

public final class PluginRegistry {
    public final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPluginBinding binding;

    public PluginRegistry(FlutterPluginBinding binding) {
        this.binding = binding;
    }

    /**
     * Unlike Flutter, plugins added after attachToActivity never get the activity here, and
     * duplicates are re-added.
     */
    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
    }

    public void attachToActivity(ActivityBinding activityBinding) {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    public void detachFromActivity() {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
    }
}
