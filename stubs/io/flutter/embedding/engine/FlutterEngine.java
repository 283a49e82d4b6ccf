// Stand-in for Flutter's engine: a Dart executor with its messenger, the plugins and the
// platform-view registry.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformViewRegistry;
import plugins.FlutterPluginBinding;
import plugins.PluginRegistry;

public class FlutterEngine {
    public final DartExecutor c = new DartExecutor();
    public final PlatformViewRegistry platformViews = new PlatformViewRegistry();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(new FlutterPluginBinding(context.getApplicationContext(), c.r, platformViews));
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
