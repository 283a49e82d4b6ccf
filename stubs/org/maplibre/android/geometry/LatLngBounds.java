// Stand-in for MapLibre's LatLngBounds: a south-west to north-east box.
package org.maplibre.android.geometry;

public final class LatLngBounds {
    public final double latitudeNorth;
    public final double longitudeEast;
    public final double latitudeSouth;
    public final double longitudeWest;

    public LatLngBounds(double latitudeNorth, double longitudeEast, double latitudeSouth, double longitudeWest) {
        this.latitudeNorth = latitudeNorth;
        this.longitudeEast = longitudeEast;
        this.latitudeSouth = latitudeSouth;
        this.longitudeWest = longitudeWest;
    }

    // The nearest point inside the box.
    public LatLng clamp(LatLng point) {
        return new LatLng(Math.max(latitudeSouth, Math.min(latitudeNorth, point.latitude)),
                Math.max(longitudeWest, Math.min(longitudeEast, point.longitude)));
    }

    @Override
    public String toString() {
        return "[(" + latitudeSouth + ", " + longitudeWest + ") - (" + latitudeNorth + ", " + longitudeEast + ")]";
    }
}
