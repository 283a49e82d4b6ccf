package app.map.view;

import kotlin.jvm.functions.Function2;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

// Passes camera moves and the idle camera target to the controller's listeners; a move begun by a
// gesture is reported as a user gesture.
public final class MapCameraListener implements MapLibreMap.OnCameraListener {
    public final MapController controller;

    public MapCameraListener(MapController controller) {
        this.controller = controller;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        if (reason == MapLibreMap.REASON_GESTURE && this.controller.tapListener != null) {
            this.controller.tapListener.invoke();
        }
    }

    @Override
    public void onCameraMove() {
        report(this.controller.cameraMoveListener);
    }

    @Override
    public void onCameraIdle() {
        report(this.controller.idleListener);
    }

    private void report(Function2<Object, Object, Object> listener) {
        MapLibreMap map = this.controller.map;
        if (listener != null && map != null) {
            LatLng target = map.cameraPosition.target;
            listener.invoke(target.latitude, target.longitude);
        }
    }
}
