// Stand-in for Flutter's FlutterPluginBinding.
package plugins;

import android.content.Context;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

/**
 * Flutter's real binding also carries the engine, texture registry and assets.
 */
public final class FlutterPluginBinding {
    public final Context applicationContext;
    public final BinaryMessenger binaryMessenger;
    public final PlatformViewRegistry platformViewRegistry;

    public FlutterPluginBinding(Context applicationContext, BinaryMessenger binaryMessenger, PlatformViewRegistry platformViewRegistry) {
        this.applicationContext = applicationContext;
        this.binaryMessenger = binaryMessenger;
        this.platformViewRegistry = platformViewRegistry;
    }
}
