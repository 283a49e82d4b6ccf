// Stand-in for ML Kit's log event builder: the face-detection message it carries.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public final class y_2 {
    public O4_2 o;
}
