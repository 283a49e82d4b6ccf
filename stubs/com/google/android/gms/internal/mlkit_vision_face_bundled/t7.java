// Stand-in for ML Kit's logger: the library name (g), its version task (e_2), when each event was last
// logged (i), and the events handed to it.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import logging.LogEvent;

public class t7 {
    public final String g;
    public final Task<String> e_2;
    public final Map<l5_2, Long> i = new HashMap<>();
    public final List<Object[]> logged = new ArrayList<>();

    public t7(String library, Task<String> versionTask) {
        g = library;
        e_2 = versionTask;
    }

    public void log(LogEvent event, l5_2 type, String version) {
        logged.add(new Object[] {event, type, version});
    }
}
