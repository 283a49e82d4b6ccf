// Stand-in for ML Kit's face-detection log message, built from its details.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import support.EventDetails;

public final class O4_2 {
    public final EventDetails details;

    public O4_2(EventDetails details) {
        this.details = details;
    }
}
