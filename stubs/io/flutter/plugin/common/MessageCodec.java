// Stand-in for Flutter's MessageCodec (no encoding happens in the stand-in).
package io.flutter.plugin.common;

public interface MessageCodec {
}
