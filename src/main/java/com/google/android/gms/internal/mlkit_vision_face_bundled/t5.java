package com.google.android.gms.internal.mlkit_vision_face_bundled;

import android.content.Context;
import android.content.Intent;

// Brings the app's launch activity forward from outside an activity.
public final class t5 {
    public static void a(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }
}
