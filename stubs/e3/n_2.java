// Stand-in for Flutter's GeneratedPluginRegister: registers the app's generated plugins by reflection.
package e3;

import android.util.Log;

public final class n_2 {
    public static void a(f5.c_2 engine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                .getDeclaredMethod("registerWith", f5.c_2.class)
                .invoke(null, engine);
        } catch (Exception e) {
            Log.e("GeneratedPluginsRegister", "Tried to automatically register plugins with FlutterEngine but could not", e);
        }
    }
}
