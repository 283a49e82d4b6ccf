/*
 * Two-argument callback that takes the latitude and longitude of a camera move and forwards at
 * most one move per 250 ms window, by posting a kind-1 CameraEvent to the view's main handler. The
 * last forwarded time lives in a shared LongRef, so every throttle built on the same ref shares
 * one window.
 */
package app.map.view;

import kotlin.jvm.internal.Ref;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/** Forwards camera-move coordinates at most once per 250 ms. */
public final class CameraMoveThrottle implements Function2 {
    public final Ref.LongRef throttleState;
    public final MapLibrePlatformView mapHost;

    public CameraMoveThrottle(Ref.LongRef throttleState, MapLibrePlatformView mapLibrePlatformView) {
        this.throttleState = throttleState;
        this.mapHost = mapLibrePlatformView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        double doubleValue = (Double) obj;
        double doubleValue2 = (Double) obj2;
        long currentTimeMillis = System.currentTimeMillis();
        Ref.LongRef throttleState = this.throttleState;
        // Moves inside the window are dropped, not queued: with the last send at 1000 ms, a move
        // at 1200 is skipped, while one at 1250 is sent and becomes the new mark.
        if (currentTimeMillis - throttleState.element >= 250) {
            throttleState.element = currentTimeMillis;
            MapLibrePlatformView mapLibrePlatformView = this.mapHost;
            mapLibrePlatformView.mainHandler.post(new CameraEvent(mapLibrePlatformView, doubleValue, doubleValue2, 1));
        }
        return Unit.INSTANCE;
    }
}
