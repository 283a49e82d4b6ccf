package app.map.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Kind 1: sends onCameraIdle with the camera target (lat, lng) on the view's main thread.
public final class IdleListener implements Function2<Object, Object, Object> {
    public final int kind;
    public final MapLibrePlatformView view;

    public IdleListener(int kind, MapLibrePlatformView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke(Object lat, Object lng) {
        this.view.mainHandler.post(new CameraEvent(this.view, (Double) lat, (Double) lng, 0));
        return Unit.INSTANCE;
    }
}
