// Stand-in for MapLibre's OfflineManager: there is no offline database, so its call does nothing.
package org.maplibre.android.offline;

import android.content.Context;

public final class OfflineManager {
    public static final Companion d = new Companion();
    private static OfflineManager instance;

    public static final class Companion {
        public synchronized OfflineManager g(Context context) {
            if (instance == null) {
                instance = new OfflineManager();
            }
            return instance;
        }
    }

    public void g() {
    }
}
