package app.bridge;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The spell-check channel: Dart's calls reach the handler set here through a DelegatingBridge.
 */
public final class SpellCheckBridge {
    public final MethodChannel channel;
    public Object spellCheckHandler;

    public SpellCheckBridge(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, "flutter/spellcheck");
        channel.setMethodCallHandler(new DelegatingBridge(this));
    }
}
