/*
 * Lifecycle observer tied to one MapLibrePlatformView that passes host start, resume, pause, stop
 * and destroy on to that view's map view, so the map follows the activity once the observer is
 * added to a Lifecycle.
 */
package app.map.view;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import org.maplibre.android.maps.renderer.MapRenderer;

/** Forwards the host lifecycle to the native map view. */
public final class MapLifecycleObserver implements DefaultLifecycleObserver {
    public final MapLibrePlatformView view;

    public MapLifecycleObserver(MapLibrePlatformView mapLibrePlatformView) {
        this.view = mapLibrePlatformView;
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        this.view.mapView.f();
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        // The MapRenderer held by the map view may be null; pause then does nothing.
        MapRenderer mapRenderer = this.view.mapView.u;
        if (mapRenderer != null) {
            mapRenderer.onPause();
        }
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        this.view.mapView.h();
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        this.view.mapView.j();
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        this.view.mapView.k();
    }
}
