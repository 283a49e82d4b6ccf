package app.map.view;

import intrinsics.ThrottleState;

import functions.OnDragListener;

import core.UnitValue;

/** Forwards camera-move coordinates at most once per 250 ms. */
public final class CameraMoveThrottle implements OnDragListener {
    public final ThrottleState throttleState;
    public final MapLibrePlatformView mapHost;

    public CameraMoveThrottle(ThrottleState throttleState, MapLibrePlatformView mapLibrePlatformView) {
        this.throttleState = throttleState;
        this.mapHost = mapLibrePlatformView;
    }

    /**
     * Moves within 250 ms of the last forwarded one are dropped, not delayed. For moves at 0, 100
     * and 260 ms, only 0 and 260 go out. The timestamp changes only when a move is forwarded.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        double doubleValue = (Double) obj;
        double doubleValue2 = (Double) obj2;
        long currentTimeMillis = System.currentTimeMillis();
        ThrottleState throttleState = this.throttleState;
        if (currentTimeMillis - throttleState.lastMillis >= 250) {
            throttleState.lastMillis = currentTimeMillis;
            MapLibrePlatformView mapLibrePlatformView = this.mapHost;
            mapLibrePlatformView.mainHandler.post(new CameraEvent(mapLibrePlatformView, doubleValue, doubleValue2, 1));
        }
        return UnitValue.INSTANCE;
    }
}
