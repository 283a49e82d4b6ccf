// Stand-in for ML Kit's classification mode log enum.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum P4_2 {
    NO_CLASSIFICATIONS, ALL_CLASSIFICATIONS
}
