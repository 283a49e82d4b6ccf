// Stand-in for the outlined ActivityOptions call that allows a background activity start.
package M0;

import android.app.ActivityOptions;

public final class n_2 {
    public static void s(ActivityOptions options) {
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }
}
