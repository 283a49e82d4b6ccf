// Stand-in for ContextCompat: the main-thread executor of a context.
package S;

import android.content.Context;

import java.util.concurrent.Executor;

public final class g_2 {
    public static Executor a(Context context) {
        return context.getMainExecutor();
    }
}
