// Stand-in for the outlined Activity calls that show the window over the lock screen.
package O2;

import android.app.Activity;

public final class a_2 {
    public static void c(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void d(Activity activity) {
        activity.setTurnScreenOn(true);
    }
}
