// Stand-in for ML Kit's performance mode log enum.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum S4_2 {
    FAST, ACCURATE
}
