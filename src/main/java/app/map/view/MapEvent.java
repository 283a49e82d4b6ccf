/*
 * Runnable that sends an event with no arguments over the view's method channel: kind 0 sends
 * "onUserGesture" and any other kind sends "onMapReady". No reply handler is given, so answers are
 * ignored.
 */
package app.map.view;

public final class MapEvent implements Runnable {
    public final int kind;
    public final MapLibrePlatformView view;

    public MapEvent(MapLibrePlatformView mapLibrePlatformView, int i) {
        this.kind = i;
        this.view = mapLibrePlatformView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.view.channel.invokeMethod("onUserGesture", null, null);
                return;
            default:
                this.view.channel.invokeMethod("onMapReady", null, null);
                return;
        }
    }
}
