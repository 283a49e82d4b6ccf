// Stand-in for the map plugin's (maplibre_gl) MapLibreMapBuilder: the options read from the creation
// arguments.
package org.maplibre.maplibregl;

import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMapOptions;

import zoom.ZoomRange;

public final class MapLibreMapBuilder {
    public final MapLibreMapOptions options = new MapLibreMapOptions();
    public boolean dragEnabled = true;
    public String styleString;
    public boolean textureMode;
    public boolean myLocationEnabled;
    public int myLocationTrackingMode;
    public int myLocationRenderMode;
    public boolean trackCameraPosition;
    public boolean compassEnabled = true;
    public LatLngBounds cameraTargetBounds;
    public ZoomRange zoomRange;
    public Integer foregroundLoadColor;
}
