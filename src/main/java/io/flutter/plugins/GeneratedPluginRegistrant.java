/*
 * Adds the map plugin to the given Flutter engine's plugin registry.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the plugins the app uses on its engine.
 */
public final class GeneratedPluginRegistrant {
  private static final String TAG = "GeneratedPluginRegistrant";

  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    // Catching here keeps a plugin failure from reaching the caller; the failure is logged under
    // TAG instead.
    try {
      flutterEngine.getPlugins().add(new app.map.view.MapPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin native_map, app.map.view.MapPlugin", e);
    }
  }
}
