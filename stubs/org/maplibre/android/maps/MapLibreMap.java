// Stand-in for MapLibre's MapLibreMap: keeps its style, camera, settings and listeners, sets a style
// at once (nothing is downloaded) and moves the camera at once, telling the camera listeners.
package org.maplibre.android.maps;

import java.util.ArrayList;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

public final class MapLibreMap {
    // Reasons given to onCameraMoveStarted.
    public static final int REASON_GESTURE = 1;
    public static final int REASON_API = 3;

    public interface OnCameraListener {
        void onCameraMoveStarted(int reason);

        void onCameraMove();

        void onCameraIdle();
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    public final MapView view;
    public final d_2 e = new d_2();
    public Style l;
    public final ArrayList<Style.OnStyleLoaded> g = new ArrayList<>();
    public CameraPosition cameraPosition;

    // Settings an options-built map view applies.
    public boolean dragEnabled = true;
    public boolean compassEnabled = true;
    public LatLngBounds cameraTargetBounds;
    public double minZoom = 0;
    public double maxZoom = 25.5;
    public boolean myLocationEnabled;
    public int myLocationTrackingMode;
    public int myLocationRenderMode;
    public Integer foregroundLoadColor;

    public MapLibreMap(MapView view, CameraPosition initial) {
        this.view = view;
        this.cameraPosition = initial != null ? initial : new CameraPosition(new LatLng(0, 0), 0, 0, 0, null);
    }

    // setStyle: the new style is loaded at once; its callback runs, then every waiting one.
    public void v(Style.Builder builder, Style.OnStyleLoaded callback) {
        Style style = new Style(builder.styleUri);
        style.f = true;
        l = style;
        if (callback != null) {
            callback.onStyleLoaded(style);
        }
        ArrayList<Style.OnStyleLoaded> waiting = new ArrayList<>(g);
        g.clear();
        for (Style.OnStyleLoaded each : waiting) {
            each.onStyleLoaded(style);
        }
    }

    // animateCamera: the stand-in lands at once.
    public void c(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // durationMs is ignored here, so a zero or negative duration is accepted, unlike
        // MapLibre's animateCamera, which throws IllegalArgumentException when the duration is not
        // positive.
        move(REASON_API, update, callback);
    }

    // moveCamera.
    public void l(CameraUpdate update, CancelableCallback callback) {
        move(REASON_API, update, callback);
    }

    // A camera move made by the user's fingers.
    public void gesture(CameraUpdate update) {
        move(REASON_GESTURE, update, null);
    }

    public void click(LatLng point) {
        for (OnMapClickListener listener : new ArrayList<>(e.r)) {
            listener.onMapClick(point);
        }
    }

    public void longClick(LatLng point) {
        for (OnMapLongClickListener listener : new ArrayList<>(e.s)) {
            listener.onMapLongClick(point);
        }
    }

    private void move(int reason, CameraUpdate update, CancelableCallback callback) {
        CameraPosition next = update.getCameraPosition(this);
        CameraPosition now = cameraPosition;
        LatLng target = next.target != null ? next.target : now.target;
        if (cameraTargetBounds != null) {
            target = cameraTargetBounds.clamp(target);
        }
        double zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom < 0 ? now.zoom : next.zoom));
        ArrayList<OnCameraListener> listeners = new ArrayList<>(e.p);
        for (OnCameraListener listener : listeners) {
            listener.onCameraMoveStarted(reason);
        }
        cameraPosition = new CameraPosition(target, zoom, next.tilt < 0 ? now.tilt : next.tilt,
                next.bearing < 0 ? now.bearing : next.bearing, null);
        for (OnCameraListener listener : listeners) {
            listener.onCameraMove();
        }
        for (OnCameraListener listener : listeners) {
            listener.onCameraIdle();
        }
        if (callback != null) {
            callback.onFinish();
        }
    }
}
