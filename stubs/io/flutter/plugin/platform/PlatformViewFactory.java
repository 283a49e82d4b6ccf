// Stand-in for Flutter's PlatformViewFactory.
package io.flutter.plugin.platform;

import android.content.Context;
import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
    public final MessageCodec codec;

    public PlatformViewFactory(MessageCodec codec) {
        this.codec = codec;
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
