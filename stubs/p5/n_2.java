// Stand-in for Flutter's MethodCallHandler under the launcher handler's names.
package p5;

public interface n_2 {
    void onMethodCall(m_2 call, o_2 result);
}
