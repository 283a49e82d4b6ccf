// Stand-in for Kotlin's roundToInt(float), moved here by the build tool.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import kotlin.math.MathKt;

public final class v5_2 {
    private v5_2() {
    }

    public static int a(float value) {
        return MathKt.roundToInt(value);
    }
}
