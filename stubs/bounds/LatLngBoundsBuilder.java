// Stand-in for MapLibre's LatLngBounds.Builder: the smallest box holding every point included.
package bounds;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

public final class LatLngBoundsBuilder {
    private double north = -90;
    private double east = -180;
    private double south = 90;
    private double west = 180;

    // The int is the build tool's constructor marker.
    public LatLngBoundsBuilder(int unused) {
    }

    public LatLngBoundsBuilder include(LatLng point) {
        north = Math.max(north, point.latitude);
        south = Math.min(south, point.latitude);
        east = Math.max(east, point.longitude);
        west = Math.min(west, point.longitude);
        return this;
    }

    public LatLngBounds build() {
        return new LatLngBounds(north, east, south, west);
    }
}
