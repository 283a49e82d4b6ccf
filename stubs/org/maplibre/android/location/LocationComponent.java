// Stand-in for MapLibre's LocationComponent: keeps the last location its engine callback brings; the
// callback holds it weakly.
package org.maplibre.android.location;

import android.location.Location;
import app.bridge.DelegatingBridge;
import java.lang.ref.WeakReference;

public class LocationComponent {
    public final DelegatingBridge currentLocationEngineListener = new DelegatingBridge(new WeakReference<>(this));
    public Location lastLocation;

    public void updateLocation(Location location, boolean fromLastLocation) {
        lastLocation = location;
    }
}
