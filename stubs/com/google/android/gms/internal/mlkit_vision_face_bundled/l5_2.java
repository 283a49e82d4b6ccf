// Stand-in for ML Kit's event type log enum.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum l5_2 {
    OPTIONAL_MODULE_FACE_DETECTION_CREATE, OPTIONAL_MODULE_FACE_DETECTION_INFERENCE, OPTIONAL_MODULE_FACE_DETECTION_RELEASE
}
