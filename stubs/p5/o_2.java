// Stand-in for Flutter's MethodChannel.Result under the launcher handler's name.
package p5;

import io.flutter.plugin.common.MethodChannel;

public interface o_2 extends MethodChannel.Result {
}
