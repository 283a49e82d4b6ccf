/*
 * A Kotlin no-argument callback: when it is invoked, it posts a MapEvent for its target map view
 * onto that view's main handler and returns Unit.
 */
package shared;

import app.map.view.MapEvent;
import app.map.view.MapLibrePlatformView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Kind 4: sends onUserGesture on the map view's main thread.
public final class TapListener implements Function0<Object> {
    public final int kind;
    public final Object target;

    public TapListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // target must be a MapLibrePlatformView, or this cast throws ClassCastException.
        MapLibrePlatformView view = (MapLibrePlatformView) this.target;
        view.mainHandler.post(new MapEvent(view, 0));
        return Unit.INSTANCE;
    }
}
