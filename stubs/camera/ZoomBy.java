// Stand-in for MapLibre's zoom update; the code uses only type 2, zoom by a delta.
package camera;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.MapLibreMap;

public final class ZoomBy implements CameraUpdate {
    public final int type;
    public final double delta;

    public ZoomBy(int type, double delta) {
        this.type = type;
        this.delta = delta;
    }

    @Override
    public CameraPosition getCameraPosition(MapLibreMap map) {
        CameraPosition now = map.cameraPosition;
        return new CameraPosition(now.target, now.zoom + delta, now.tilt, now.bearing, null);
    }
}
