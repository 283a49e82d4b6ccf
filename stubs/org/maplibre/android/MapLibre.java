// Stand-in for MapLibre's entry point: one instance per process, nothing to set up.
package org.maplibre.android;

import android.content.Context;

public final class MapLibre {
    private static MapLibre instance;

    private MapLibre() {
    }

    public static synchronized MapLibre getInstance(Context context) {
        if (instance == null) {
            instance = new MapLibre();
        }
        return instance;
    }
}
