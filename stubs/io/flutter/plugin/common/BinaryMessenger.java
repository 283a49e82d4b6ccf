// Stand-in for Flutter's BinaryMessenger: method channels meet the Dart side here by name.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, String method, Object arguments);
}
