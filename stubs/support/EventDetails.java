// Stand-in for ML Kit's face-detection log details builder.
package support;

import com.google.android.gms.internal.mlkit_vision_face_bundled.T4_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.k5_2;

public final class EventDetails {
    public final int code;
    public final boolean flag;
    public T4_2 options;
    public k5_2 details;

    public EventDetails(int code, boolean flag) {
        this.code = code;
        this.flag = flag;
    }
}
