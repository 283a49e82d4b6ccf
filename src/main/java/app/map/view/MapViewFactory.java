/*
 * Creates Flutter platform views for maps in one of two modes, fixed by the constructor used. The
 * single-argument constructor selects the native MapLibrePlatformView path, which records views in
 * a WeakHashMap and attaches the owner lifecycle when one is set. The two-argument constructor
 * builds a MapLibreMapController from options in the creation arguments, keeps it in a set backed
 * by a WeakHashMap and joins it to the provider's activity lifecycle. Both collections hold
 * created views weakly, so tracking does not keep them alive.
 */
package app.map.view;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import org.maplibre.maplibregl.Convert;

import mapplugin.ActivityHolder;

import provider.LifecycleProvider;

import zoom.ZoomRange;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMapOptions;
import org.maplibre.maplibregl.MapLibreMapBuilder;
import org.maplibre.maplibregl.MapLibreMapController;

public final class MapViewFactory extends PlatformViewFactory {
   // 0: native map view, 1: options-built map view
   public int type;
   public BinaryMessenger messenger;
   /**
    * Its runtime type follows the mode: a WeakHashMap for type 0 and a Set built on one for type
    * 1. create casts it to match, so the constructor and the type must stay paired.
    */
   public Object views;
   /**
    * Read as a Lifecycle in mode 0 and as a LifecycleProvider in mode 1. The single-argument
    * constructor leaves it null.
    */
   public Object owner;

   public MapViewFactory(BinaryMessenger messenger) {
      this();
      this.type = 0;
      this.messenger = messenger;
      this.views = new WeakHashMap<>();
   }

   @Override
   public final PlatformView create(Context context, int viewId, Object args) {
      switch (this.type) {
         case 0: {
            // Non-Map arguments are ignored rather than rejected, and the view then falls back to
            // its default style URL.
            Map params = args instanceof Map ? (Map) args : null;
            BinaryMessenger channelMessenger = this.messenger;
            MapLibrePlatformView view = new MapLibrePlatformView(context, viewId, channelMessenger, params);
            ((WeakHashMap) this.views).put(view, Boolean.TRUE);
            Lifecycle lifecycle = (Lifecycle) this.owner;
            if (lifecycle != null) {
               view.observeLifecycle(lifecycle);
            }

            return view;
         }
         default: {
            // Here args must be a Map. options, initialCameraPosition, dragEnabled and styleString
            // are read from it, and each optional key is applied only when present.
            Map params = (Map) args;
            MapLibreMapBuilder builder = new MapLibreMapBuilder();
            Convert.interpretMapLibreMapOptions(params.get("options"), builder, context);
            boolean hasInitialCamera = params.containsKey("initialCameraPosition");
            MapLibreMapOptions options = builder.options;
            if (hasInitialCamera) {
               options.m = Convert.toCameraPosition(params.get("initialCameraPosition"));
            }

            if (params.containsKey("dragEnabled")) {
               builder.dragEnabled = (Boolean) params.get("dragEnabled");
            }

            if (params.containsKey("styleString")) {
               builder.styleString = (String) params.get("styleString");
            }

            LifecycleProvider lifecycleProvider = (LifecycleProvider) this.owner;
            String styleString = builder.styleString;
            boolean dragEnabled = builder.dragEnabled;
            boolean textureMode = builder.textureMode;
            BinaryMessenger channelMessenger = this.messenger;
            MapLibreMapController holder = new MapLibreMapController(viewId, context, channelMessenger, lifecycleProvider, options, styleString, dragEnabled, textureMode);
            // The controller registers for component callbacks, and it joins the activity
            // lifecycle only when that lifecycle differs from the one it already observes, which
            // prevents adding it twice.
            holder.context.registerComponentCallbacks(holder);
            Lifecycle lifecycle = ((ActivityHolder) holder.lifecycleProvider.owner).lifecycle;
            if (lifecycle != null && lifecycle != holder.lifecycle) {
               lifecycle.addObserver(holder);
               holder.lifecycle = lifecycle;
            }

            holder.mapView.a(holder);
            holder.setMyLocationEnabled(builder.myLocationEnabled);
            holder.setMyLocationTrackingMode(builder.myLocationTrackingMode);
            holder.setMyLocationRenderMode(builder.myLocationRenderMode);
            holder.trackCameraPosition = builder.trackCameraPosition;
            holder.setCompassEnabled(builder.compassEnabled);
            LatLngBounds cameraTargetBounds = builder.cameraTargetBounds;
            if (cameraTargetBounds != null) {
               holder.setCameraTargetBounds(cameraTargetBounds);
            }

            ZoomRange zoomRange = builder.zoomRange;
            if (zoomRange != null) {
               holder.setZoomRange(zoomRange);
            }

            Integer foregroundLoadColor = builder.foregroundLoadColor;
            if (foregroundLoadColor != null) {
               holder.setForegroundLoadColor(foregroundLoadColor);
            }

            ((Set) this.views).add(holder);
            return holder;
         }
      }
   }

   /**
    * Installs the standard message codec that decodes creation arguments. Both mode constructors
    * chain here first.
    */
   public MapViewFactory() {
      super(StandardMessageCodec.INSTANCE);
   }

   public MapViewFactory(BinaryMessenger messenger, LifecycleProvider lifecycleProvider) {
      this();
      this.type = 1;
      this.views = Collections.newSetFromMap(new WeakHashMap<>());
      this.messenger = messenger;
      this.owner = lifecycleProvider;
   }
}
