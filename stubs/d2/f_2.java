// Stand-in for an outlined warning log: logs prefix + message under tag.
package d2;

import android.util.Log;

public final class f_2 {
    public static void o(String prefix, String message, String tag) {
        Log.w(tag, prefix + message);
    }
}
