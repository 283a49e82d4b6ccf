// Stand-in for MapLibre's CameraUpdateFactory: a camera position as is, or the camera that frames
// a box inside padding (Web Mercator, 512-pixel tiles scaled by the screen density; bearing and tilt
// 0). A view that has no size yet is taken as the size of the screen. Its ZoomUpdate is the zoom
// update; the code uses only type 2 (ZOOM_BY), zoom by a delta.
package org.maplibre.android.camera;

import android.util.DisplayMetrics;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return map -> position;
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int left, int top, int right, int bottom) {
        return map -> {
            MapView view = map.view;
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            int width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
            int height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
            double west = x(bounds.longitudeWest);
            double east = x(bounds.longitudeEast);
            double north = y(bounds.latitudeNorth);
            double south = y(bounds.latitudeSouth);
            double tile = 512 * metrics.density;
            double zoom = Math.log(Math.min(Math.max(1, width - left - right) / ((east - west) * tile),
                    Math.max(1, height - top - bottom) / ((south - north) * tile))) / Math.log(2);
            zoom = Math.min(zoom, map.maxZoom);
            double world = tile * Math.pow(2, zoom);
            double centerX = (west + east) / 2 - (left - right) / 2.0 / world;
            double centerY = (north + south) / 2 - (top - bottom) / 2.0 / world;
            LatLng target = new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - centerY) * 2 * Math.PI)) - Math.PI / 2),
                    centerX * 360 - 180);
            return new CameraPosition(target, zoom, 0, 0, null);
        };
    }

    // Mercator x and y of the world square, each 0..1 (y grows southward).
    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public static final class ZoomUpdate implements CameraUpdate {
        public final int type;
        public final double delta;

        public ZoomUpdate(int type, double delta) {
            this.type = type;
            this.delta = delta;
        }

        @Override
        public CameraPosition getCameraPosition(MapLibreMap map) {
            CameraPosition now = map.cameraPosition;
            return new CameraPosition(now.target, now.zoom + delta, now.tilt, now.bearing, null);
        }
    }
}
