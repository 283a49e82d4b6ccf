// Stand-in for ML Kit's face-detector options log message, built from its builder.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import facedetection.FaceOptionsBuilder;

public final class T4_2 {
    public final P4_2 classificationMode;
    public final R4_2 landmarkMode;
    public final Q4_2 contourMode;
    public final S4_2 performanceMode;
    public final float minFaceSize;
    public final boolean trackingEnabled;

    public T4_2(FaceOptionsBuilder builder) {
        classificationMode = builder.classificationMode;
        landmarkMode = builder.landmarkMode;
        contourMode = builder.contourMode;
        performanceMode = builder.performanceMode;
        minFaceSize = builder.minFaceSize;
        trackingEnabled = builder.trackingEnabled;
    }
}
