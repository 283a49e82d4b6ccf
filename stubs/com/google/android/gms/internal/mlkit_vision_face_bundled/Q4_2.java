// Stand-in for ML Kit's contour mode log enum.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum Q4_2 {
    NO_CONTOURS, ALL_CONTOURS
}
