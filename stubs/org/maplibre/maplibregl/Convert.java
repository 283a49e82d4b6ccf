// Stand-in for the map plugin's (maplibre_gl) Convert: reads the map options. "options" keys are
// the builder's field names; cameraTargetBounds is [[swLat, swLng], [neLat, neLng]], zoomRange
// [min, max] (either may be null). A camera position is {target: [lat, lng], zoom, bearing, tilt}.
package org.maplibre.maplibregl;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

import zoom.ZoomRange;

public final class Convert {
    private Convert() {
    }

    public static void interpretMapLibreMapOptions(Object value, MapLibreMapBuilder builder, Context context) {
        Map<?, ?> options = (Map<?, ?>) value;
        if (options == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : options.entrySet()) {
            Object v = entry.getValue();
            if (v == null) {
                continue;
            }
            switch ((String) entry.getKey()) {
                case "dragEnabled" -> builder.dragEnabled = (Boolean) v;
                case "styleString" -> builder.styleString = (String) v;
                case "textureMode" -> builder.textureMode = (Boolean) v;
                case "myLocationEnabled" -> builder.myLocationEnabled = (Boolean) v;
                case "myLocationTrackingMode" -> builder.myLocationTrackingMode = ((Number) v).intValue();
                case "myLocationRenderMode" -> builder.myLocationRenderMode = ((Number) v).intValue();
                case "trackCameraPosition" -> builder.trackCameraPosition = (Boolean) v;
                case "compassEnabled" -> builder.compassEnabled = (Boolean) v;
                case "cameraTargetBounds" -> {
                    LatLng sw = latLng(((List<?>) v).get(0));
                    LatLng ne = latLng(((List<?>) v).get(1));
                    builder.cameraTargetBounds = new LatLngBounds(ne.latitude, ne.longitude, sw.latitude, sw.longitude);
                }
                case "zoomRange" -> builder.zoomRange = new ZoomRange(number(((List<?>) v).get(0)), number(((List<?>) v).get(1)));
                case "foregroundLoadColor" -> builder.foregroundLoadColor = ((Number) v).intValue();
                default -> {
                }
            }
        }
    }

    public static CameraPosition toCameraPosition(Object value) {
        Map<?, ?> map = (Map<?, ?>) value;
        Double zoom = number(map.get("zoom"));
        Double bearing = number(map.get("bearing"));
        Double tilt = number(map.get("tilt"));
        return new CameraPosition(latLng(map.get("target")), zoom != null ? zoom : 0,
                tilt != null ? tilt : 0, bearing != null ? bearing : 0, null);
    }

    private static LatLng latLng(Object value) {
        List<?> pair = (List<?>) value;
        return new LatLng(((Number) pair.get(0)).doubleValue(), ((Number) pair.get(1)).doubleValue());
    }

    private static Double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }
}
