package app.map.view;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

// Reports a long press on the map as a user gesture; the press is not consumed.
public final class MapLongClickListener implements MapLibreMap.OnMapLongClickListener {
    public final MapLibreMap map;
    public final MapController controller;

    public MapLongClickListener(MapLibreMap map, MapController controller) {
        this.map = map;
        this.controller = controller;
    }

    @Override
    public boolean onMapLongClick(LatLng point) {
        if (this.controller.tapListener != null) {
            this.controller.tapListener.invoke();
        }
        return false;
    }
}
