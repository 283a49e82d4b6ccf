// Stand-in for MapLibre's LatLngBounds: a south-west to north-east box; its Builder gives the smallest
// box holding every point included.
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

    public static final class Builder {
        private double north = -90;
        private double east = -180;
        private double south = 90;
        private double west = 180;

        public Builder include(LatLng point) {
            north = Math.max(north, point.latitude);
            south = Math.min(south, point.latitude);
            east = Math.max(east, point.longitude);
            west = Math.min(west, point.longitude);
            return this;
        }

        /**
         * With fewer than two included points this stub still builds a box, an inverted one when
         * none were added (north -90, south 90), unlike MapLibre, which throws
         * InvalidLatLngBoundsException.
         */
        public LatLngBounds build() {
            return new LatLngBounds(north, east, south, west);
        }
    }
}
