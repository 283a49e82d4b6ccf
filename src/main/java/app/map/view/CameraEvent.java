/*
 * Runnable that sends a camera centre to the Dart side over the view's method channel, as a map
 * with "lat" and "lng" keys. Kind 0 reports "onCameraIdle"; any other kind, such as the 1 the move
 * throttle posts, reports "onCameraMove".
 */
package app.map.view;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class CameraEvent implements Runnable {
    public final int kind;
    public final MapLibrePlatformView view;
    public final double lat;
    public final double lng;

    public CameraEvent(MapLibrePlatformView mapLibrePlatformView, double d, double d2, int i) {
        this.kind = i;
        this.view = mapLibrePlatformView;
        this.lat = d;
        this.lng = d2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // No result callback is passed, so any reply from the Dart side is dropped.
                this.view.channel.invokeMethod("onCameraIdle", MapsKt.mapOf(new Pair[]{new Pair("lat", Double.valueOf(this.lat)), new Pair("lng", Double.valueOf(this.lng))}), null);
                return;
            default:
                this.view.channel.invokeMethod("onCameraMove", MapsKt.mapOf(new Pair[]{new Pair("lat", Double.valueOf(this.lat)), new Pair("lng", Double.valueOf(this.lng))}), null);
                return;
        }
    }
}
