// Stand-in for Flutter's MethodCall under the names the launcher handler reads.
package p5;

import io.flutter.plugin.common.MethodCall;

public final class m_2 extends MethodCall {
    public final String a;
    public final Object b;

    public m_2(MethodCall call) {
        super(call.method, call.arguments);
        this.a = call.method;
        this.b = call.arguments;
    }

    public Object a(String key) {
        return argument(key);
    }
}
