// Stand-in for a method-call result as the bridge casts it.
package channels;

import io.flutter.plugin.common.MethodChannel;

public interface ChannelReply extends MethodChannel.Result {
}
