package app.overlay.bubble;

import android.content.Context;
import android.content.Intent;

// Brings the app's launch activity forward from outside an activity.
public final class AppForeground {
    public static void bringToFront(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }
}
