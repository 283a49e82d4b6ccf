// Stand-in for MapLibre's Logger: writes to the Android log.
package org.maplibre.android.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
