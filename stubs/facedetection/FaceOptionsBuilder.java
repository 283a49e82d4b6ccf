// Stand-in for ML Kit's face-detector options log builder.
package facedetection;

import com.google.android.gms.internal.mlkit_vision_face_bundled.P4_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.Q4_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.R4_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.S4_2;

public final class FaceOptionsBuilder {
    public P4_2 classificationMode;
    public R4_2 landmarkMode;
    public Q4_2 contourMode;
    public S4_2 performanceMode;
    public float minFaceSize;
    public boolean trackingEnabled;
}
