// Stand-in for ML Kit's face-detection run details; the log only carries it.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public final class k5_2 {
}
