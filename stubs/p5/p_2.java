// Stand-in for Flutter's MethodChannel under the names the activity calls.
package p5;

import A2.i_2;
import io.flutter.plugin.common.MethodChannel;

public final class p_2 extends MethodChannel {
    public p_2(i_2 messenger, String name) {
        super(messenger, name);
    }

    public void b(n_2 handler) {
        setMethodCallHandler(handler == null ? null : (call, result) -> handler.onMethodCall(new m_2(call), (o_2) result));
    }

    public void a(String method, Object arguments, o_2 callback) {
        invokeMethod(method, arguments, callback);
    }
}
