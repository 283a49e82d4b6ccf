package app.map.view;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

// The vehicle's place and heading. Each step draws the vehicle and lets the follow camera track it.
// An animation runs 1 s from the last position in 16 ms steps on the main thread, turning the shorter
// way round.
public final class VehicleCamera implements Runnable {
    public final MapController controller;
    public BubbleBounds position;
    // Degrees in [0, 360).
    public float bearing;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startMillis;
    private BubbleBounds from;
    private BubbleBounds to;
    private float fromBearing;
    private float turn;

    public VehicleCamera(MapController controller) {
        this.controller = controller;
    }

    public void moveTo(BubbleBounds target, float targetBearing) {
        stop();
        step(target, targetBearing);
    }

    public void animateTo(BubbleBounds target, float targetBearing) {
        stop();
        if (this.position == null) {
            step(target, targetBearing);
            return;
        }
        this.from = this.position;
        this.to = target;
        this.fromBearing = this.bearing;
        // -180..180: 350 to 10 turns +20, not -340.
        this.turn = ((targetBearing - this.bearing) % 360 + 540) % 360 - 180;
        this.startMillis = SystemClock.uptimeMillis();
        this.handler.postDelayed(this, 16);
    }

    @Override
    public void run() {
        float t = Math.min(1f, (SystemClock.uptimeMillis() - this.startMillis) / 1000f);
        if (t < 1f) {
            this.handler.postDelayed(this, 16);
        }
        step(new BubbleBounds(this.from.lat + (this.to.lat - this.from.lat) * t, this.from.lng + (this.to.lng - this.from.lng) * t),
                this.fromBearing + this.turn * t);
    }

    public void stop() {
        this.handler.removeCallbacks(this);
    }

    private void step(BubbleBounds target, float targetBearing) {
        this.position = target;
        this.bearing = (targetBearing % 360 + 360) % 360;
        this.controller.drawVehicle(target, this.bearing);
        this.controller.updateFollowCamera(target, this.bearing, false);
    }
}
