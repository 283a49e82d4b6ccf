// Stand-in for the map plugin's (maplibre_gl) MapLibreMapController: a platform view owning a MapView,
// following the lifecycle it is given and applying its settings to the map once the map is ready.
package org.maplibre.maplibregl;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.OnMapReadyCallback;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapLibreMapOptions;
import org.maplibre.android.maps.MapView;

import provider.LifecycleProvider;

import zoom.ZoomRange;

public final class MapLibreMapController implements PlatformView, ComponentCallbacks, DefaultLifecycleObserver, OnMapReadyCallback {
    public final int id;
    public final Context context;
    public final BinaryMessenger messenger;
    public final LifecycleProvider lifecycleProvider;
    public Lifecycle lifecycle;
    public final MapView mapView;
    public final String styleString;
    public final boolean dragEnabled;
    public boolean trackCameraPosition;
    public MapLibreMap map;
    public boolean myLocationEnabled;
    public int myLocationTrackingMode;
    public int myLocationRenderMode;
    public boolean compassEnabled = true;
    public LatLngBounds cameraTargetBounds;
    public ZoomRange zoomRange;
    public Integer foregroundLoadColor;

    public MapLibreMapController(int id, Context context, BinaryMessenger messenger, LifecycleProvider lifecycleProvider,
            MapLibreMapOptions options, String styleString, boolean dragEnabled, boolean textureMode) {
        this.id = id;
        this.context = context;
        this.messenger = messenger;
        this.lifecycleProvider = lifecycleProvider;
        this.styleString = styleString;
        this.dragEnabled = dragEnabled;
        options.S = textureMode;
        this.mapView = new MapView(context, options);
    }

    @Override
    public void onMapReady(MapLibreMap map) {
        this.map = map;
        apply();
        if (styleString != null) {
            Style.Builder style = new Style.Builder();
            style.styleUri = styleString;
            map.v(style, null);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        apply();
    }

    public void setMyLocationTrackingMode(int mode) {
        myLocationTrackingMode = mode;
        apply();
    }

    public void setMyLocationRenderMode(int mode) {
        myLocationRenderMode = mode;
        apply();
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
        apply();
    }

    public void setCameraTargetBounds(LatLngBounds bounds) {
        cameraTargetBounds = bounds;
        apply();
    }

    public void setZoomRange(ZoomRange range) {
        zoomRange = range;
        apply();
    }

    public void setForegroundLoadColor(int color) {
        foregroundLoadColor = color;
        apply();
    }

    // Every setting goes to the map once it is ready.
    private void apply() {
        if (map == null) {
            return;
        }
        map.dragEnabled = dragEnabled;
        map.compassEnabled = compassEnabled;
        map.cameraTargetBounds = cameraTargetBounds;
        if (zoomRange != null && zoomRange.min != null) {
            map.minZoom = zoomRange.min;
        }
        if (zoomRange != null && zoomRange.max != null) {
            map.maxZoom = zoomRange.max;
        }
        map.myLocationEnabled = myLocationEnabled;
        map.myLocationTrackingMode = myLocationTrackingMode;
        map.myLocationRenderMode = myLocationRenderMode;
        map.foregroundLoadColor = foregroundLoadColor;
    }

    @Override
    public View getView() {
        return mapView;
    }

    @Override
    public void dispose() {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        context.unregisterComponentCallbacks(this);
        mapView.f();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        mapView.j();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        mapView.h();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        // Only the renderer is marked paused and the view's state string keeps its last value,
        // whereas the plugin's controller calls MapView.onPause here.
        mapView.u.onPause();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        mapView.k();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        mapView.f();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onLowMemory() {
    }
}
