// Stand-in for MapLibre's CameraUpdate: computes the camera to move to from the map's current one.
package org.maplibre.android.camera;

import org.maplibre.android.maps.MapLibreMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapLibreMap map);
}
