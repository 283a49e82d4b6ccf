// Stand-in for Kotlin's coerceIn(int, int, int), moved here by the build tool.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import kotlin.ranges.RangesKt;

public final class B5_2 {
    private B5_2() {
    }

    public static int b(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
