// Stand-in for ML Kit's log event: the event builder and whether it is the create event (1) or not (0).
package logging;

import com.google.android.gms.internal.mlkit_vision_face_bundled.y_2;

public final class LogEvent {
    public final y_2 builder;
    public final int isCreate;

    public LogEvent(y_2 builder, int isCreate) {
        this.builder = builder;
        this.isCreate = isCreate;
    }
}
