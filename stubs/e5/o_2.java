// Stand-in for Flutter's FlutterFragment.
package e5;

public class o_2 {
    public final Delegate j0 = new Delegate();

    public static final class Delegate {
        // Whether the engine came from the host (its plugins are then the host's business).
        public boolean g;
    }
}
