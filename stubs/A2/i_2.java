// Stand-in for the engine's messenger type as the activity casts it.
package A2;

public interface i_2 extends io.flutter.plugin.common.BinaryMessenger {
}
