// Stand-in for ML Kit's landmark mode log enum.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum R4_2 {
    NO_LANDMARKS, ALL_LANDMARKS
}
