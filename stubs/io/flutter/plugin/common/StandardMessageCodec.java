// Stand-in for Flutter's StandardMessageCodec.
package io.flutter.plugin.common;

/**
 * Encodes nothing, unlike Flutter's codec, which serializes values.
 */
public final class StandardMessageCodec implements MessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
