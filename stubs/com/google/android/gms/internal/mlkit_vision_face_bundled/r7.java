// Stand-in for ML Kit's log task: hands the event to the logger.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import logging.LogEvent;

public final class r7 implements Runnable {
    private final t7 logger;
    private final LogEvent event;
    private final l5_2 type;
    private final String version;
    public final int kind;

    public r7(t7 logger, LogEvent event, l5_2 type, String version, int kind) {
        this.logger = logger;
        this.event = event;
        this.type = type;
        this.version = version;
        this.kind = kind;
    }

    @Override
    public void run() {
        logger.log(event, type, version);
    }
}
