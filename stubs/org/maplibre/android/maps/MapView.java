// Stand-in for MapLibre's MapView: a plain view holding one map that is ready at once, and the
// lifecycle state it was last told.
package org.maplibre.android.maps;

import android.content.Context;
import android.widget.FrameLayout;

import org.maplibre.android.maps.renderer.MapRenderer;

public class MapView extends FrameLayout {
    public final MapLibreMap map;
    public final MapLibreMapOptions options;
    public MapRenderer u = new MapRenderer();
    // created, started, resumed, stopped or destroyed.
    public String state = "created";

    public MapView(Context context, MapLibreMapOptions options) {
        super(context);
        this.options = options;
        this.map = new MapLibreMap(this, options.m);
    }

    // getMapAsync.
    public void a(OnMapReadyCallback callback) {
        if (!"destroyed".equals(state)) {
            callback.onMapReady(map);
        }
    }

    // onStart.
    public void j() {
        state = "started";
    }

    // onResume.
    public void h() {
        state = "resumed";
        u.onResume();
    }

    // onStop.
    public void k() {
        state = "stopped";
    }

    // onDestroy.
    public void f() {
        state = "destroyed";
    }
}
