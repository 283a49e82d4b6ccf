/*
 * Flutter plugin that owns one MapViewFactory per engine attachment and keeps the factory's
 * lifecycle owner in step with the current activity. Attaching to the engine creates the factory
 * and registers it under the map view type id. Attaching or reattaching to an activity resolves
 * that activity's Lifecycle, stores it on the factory and subscribes each view the factory still
 * tracks. Detaching from the activity only clears the stored owner, and detaching from the engine
 * drops the factory, after which every activity callback does nothing.
 */
package app.map.view;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

import plugins.FlutterPlugin;
import plugins.FlutterPluginBinding;
import activity.ActivityAware;
import activity.ActivityBinding;
import embedding.ActivityBindingImpl;

import io.flutter.plugin.common.BinaryMessenger;

import kotlin.jvm.internal.Intrinsics;

/** The native-map Flutter plugin: registers the map view factory and hands
 * the activity lifecycle to its views. */
public final class MapPlugin implements FlutterPlugin, ActivityAware {
    /**
     * Null before onAttachedToEngine and after onDetachedFromEngine; each activity callback checks
     * it first.
     */
    public MapViewFactory viewFactory;

    /**
     * Prefers the lifecycle carried by the binding's hidden lifecycle reference. Failing that, it
     * uses the activity itself when it is a LifecycleOwner, and otherwise returns null, which
     * callers treat as having no owner.
     */
    public static Lifecycle lifecycleFromBinding(ActivityBinding activityBinding) {
        HiddenLifecycleReference hiddenLifecycleReference = (HiddenLifecycleReference) ((ActivityBindingImpl) activityBinding).lifecycleReference;
        if (hiddenLifecycleReference == null) {
            hiddenLifecycleReference = null;
        }
        if (hiddenLifecycleReference != null) {
            return hiddenLifecycleReference.getLifecycle();
        }
        Activity activity = (Activity) ((ActivityBindingImpl) activityBinding).activity;
        LifecycleOwner lifecycleOwner = activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
        if (lifecycleOwner != null) {
            return lifecycleOwner.getLifecycle();
        }
        return null;
    }

    @Override
    public final void onAttachedToActivity(ActivityBinding activityBinding) {
        Intrinsics.checkNotNullParameter(activityBinding, "binding");
        MapViewFactory mapViewFactory = this.viewFactory;
        if (mapViewFactory != null) {
            Lifecycle lifecycleFromBinding = lifecycleFromBinding(activityBinding);
            // The owner is stored even when null, replacing any earlier one.
            mapViewFactory.owner = lifecycleFromBinding;
            if (lifecycleFromBinding != null) {
                // The views map is weak-keyed, so only views that are still reachable get
                // subscribed; views the map has already dropped are not visited.
                Iterator it = ((WeakHashMap) mapViewFactory.views).keySet().iterator();
                while (it.hasNext()) {
                    ((MapLibrePlatformView) it.next()).observeLifecycle(lifecycleFromBinding);
                }
            }
        }
    }

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        Intrinsics.checkNotNullParameter(flutterPluginBinding, "binding");
        BinaryMessenger binaryMessenger = flutterPluginBinding.binaryMessenger;
        Intrinsics.checkNotNullExpressionValue(binaryMessenger, "getBinaryMessenger(...)");
        this.viewFactory = new MapViewFactory(binaryMessenger);
        HashMap hashMap = (HashMap) flutterPluginBinding.platformViewRegistry.viewFactories;
        // If the view type id is already registered, the earlier factory stays in place and this
        // new factory is not put in the registry.
        if (hashMap.containsKey("com.evrevo.nativemap/map_view")) {
            return;
        }
        hashMap.put("com.evrevo.nativemap/map_view", this.viewFactory);
    }

    @Override
    public final void onDetachedFromActivity() {
        MapViewFactory mapViewFactory = this.viewFactory;
        if (mapViewFactory != null) {
            // Only the owner reference is cleared; no view is unsubscribed here.
            mapViewFactory.owner = null;
        }
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        MapViewFactory mapViewFactory = this.viewFactory;
        if (mapViewFactory != null) {
            mapViewFactory.owner = null;
        }
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding flutterPluginBinding) {
        Intrinsics.checkNotNullParameter(flutterPluginBinding, "binding");
        this.viewFactory = null;
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityBinding activityBinding) {
        Intrinsics.checkNotNullParameter(activityBinding, "binding");
        MapViewFactory mapViewFactory = this.viewFactory;
        if (mapViewFactory != null) {
            Lifecycle lifecycleFromBinding = lifecycleFromBinding(activityBinding);
            mapViewFactory.owner = lifecycleFromBinding;
            if (lifecycleFromBinding != null) {
                // Same steps as onAttachedToActivity, run again for the activity that is recreated
                // after a configuration change.
                Iterator it = ((WeakHashMap) mapViewFactory.views).keySet().iterator();
                while (it.hasNext()) {
                    ((MapLibrePlatformView) it.next()).observeLifecycle(lifecycleFromBinding);
                }
            }
        }
    }
}
