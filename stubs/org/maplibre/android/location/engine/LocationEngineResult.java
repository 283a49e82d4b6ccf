// Stand-in for MapLibre's LocationEngineResult: the latest location.
package org.maplibre.android.location.engine;

import android.location.Location;

public final class LocationEngineResult {
    private final Location lastLocation;

    public LocationEngineResult(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }
}
