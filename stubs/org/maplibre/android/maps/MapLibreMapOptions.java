// Stand-in for MapLibre's MapLibreMapOptions: texture mode (S) and the initial camera (m).
package org.maplibre.android.maps;

import android.content.Context;

import org.maplibre.android.camera.CameraPosition;

public final class MapLibreMapOptions {
    public boolean S;
    public CameraPosition m;

    public static MapLibreMapOptions createFromAttributes(Context context) {
        return new MapLibreMapOptions();
    }
}
