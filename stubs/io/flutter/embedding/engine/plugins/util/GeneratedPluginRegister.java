// Stand-in for Flutter's GeneratedPluginRegister: registers the app's generated plugins by reflection.
package io.flutter.embedding.engine.plugins.util;

import android.util.Log;
import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegister {
    public static void registerGeneratedPlugins(FlutterEngine engine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                .getDeclaredMethod("registerWith", FlutterEngine.class)
                .invoke(null, engine);
        } catch (Exception e) {
            Log.e("GeneratedPluginsRegister", "Tried to automatically register plugins with FlutterEngine but could not", e);
        }
    }
}
