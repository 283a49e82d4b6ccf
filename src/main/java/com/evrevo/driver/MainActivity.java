/*
 * Bridges a Flutter driver app to native Android features: an overlay channel, waking and
 * reordering the task, vibration and alert sounds. Overlay taps arrive as intents;
 * handleOverlayIntent turns them into a map sent to Dart over the app_launcher channel, or holds
 * the map until configureFlutterEngine creates that channel. The same channel name is also
 * registered on a second engine looked up by registerOverlayChannel, which runs both from
 * configureFlutterEngine and from every onResume. Both sound methods share one MediaPlayer field,
 * so each play stops and releases whatever the other started.
 */
package com.evrevo.driver;

import io.flutter.plugin.common.BinaryMessenger;

import A4.c_2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import valtetra.PlayerCompletionListener;

import valtetra.OverlayMethodCallHandler;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Log;

import app.overlay.bubble.BubbleBus;

import e5.o_2;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import io.flutter.plugin.common.MethodChannel;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;

public final class MainActivity extends FlutterFragmentActivity {
  /**
   * Static handle to the live activity. It is set in onCreate and onResume and cleared in
   * onDestroy only when it still points at this object.
   */
  public static MainActivity instance;
  public MethodChannel channel;
  /**
   * Holds at most one undelivered overlay map; a second intent arriving before the channel exists
   * overwrites the first.
   */
  public Object pendingOverlayAction;
  /**
   * Shared by playCancellationSound and playNewRequestSound; each replaces and releases the
   * previous player before starting its own.
   */
  public MediaPlayer player;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before handling the intent so that code reached through the channel can already find
    // this activity.
    instance = this;
    // Handle intent if app was launched from overlay tap
    handleOverlayIntent(getIntent());
  }

  @Override
  public final void onDestroy() {
    // The identity check stops an older activity being destroyed after a newer one has set
    // instance from wiping the newer reference.
    if (Intrinsics.areEqual(instance, this)) {
      instance = null;
    }
    super.onDestroy();
  }

  @Override
  public final void onResume() {
    super.onResume();
    instance = this;
    // Runs on every resume because the second engine may only appear in c_2.b's map after the
    // activity was created.
    registerOverlayChannel();
  }

  @Override
  public final void onNewIntent(Intent intent) {
    Intrinsics.checkNotNullParameter(intent, "intent");
    super.onNewIntent(intent);
    // Without setIntent, a later getIntent would still return the launch intent rather than this
    // one.
    setIntent(intent);
    handleOverlayIntent(intent);
  }


  @Override
  public final void configureFlutterEngine(FlutterEngine flutterEngine) {
    Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");

    // Register plugins on the engine unless the fragment already did so.
    o_2 fragment = K;
    // Looks up the fragment from field K, then by the flutter_fragment tag. Plugins are registered
    // here only when neither lookup finds a fragment or its j0.g flag is false, which avoids
    // registering them twice.
    if (fragment == null) {
      fragment = (o_2) L().C("flutter_fragment");
    }
    if (fragment == null || !fragment.j0.g) {
      GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
    }

    // Created before the pending delivery below, which needs a non-null channel. Its handler is an
    // OverlayMethodCallHandler built with 1, while the second engine's handler gets 0.
    channel = new MethodChannel(
      flutterEngine.c.r,
      "com.evrevo.driver/app_launcher"
    );
    Handler handler = BubbleBus.mainHandler;
    BubbleBus.presenter = channel;
    channel.setMethodCallHandler(new OverlayMethodCallHandler(this, 1));

    // Deliver an overlay action that arrived before the channel existed
    Object pending = pendingOverlayAction;
    // Covers the cold-start case where onCreate parsed an overlay intent before the engine was
    // configured. Clearing the field stops the same action being sent again.
    if (pending != null) {
      channel.invokeMethod("onOverlayAction", pending, null);
      pendingOverlayAction = null;
    }

    // Initialize overlay engine channel
    registerOverlayChannel();
  }

  public final void handleOverlayIntent(Intent intent) {
    if (intent == null) return;
    Uri data = intent.getData();
    // Accepts only URIs whose scheme matches the literal and whose host is overlay-action;
    // anything else is ignored and nothing is sent.
    if (data == null || !Intrinsics.areEqual(data.getScheme(), "trippsaso")) return;
    if (!Intrinsics.areEqual(data.getHost(), "overlay-action")) return;

    String action = data.getQueryParameter("action");
    if (action == null) return;

    String tripId = data.getQueryParameter("tripId");
    String fareStr = data.getQueryParameter("fare");
    // Example: fare=12.5 sends 12.5, fare=abc sends 0.0 and a missing fare also sends 0.0. tripId
    // is passed through as is, so it may be null.
    double fare = 0.0;
    if (fareStr != null) {
      Double parsed = null;
      try {
        if (StringsKt.toDoubleOrNull(fareStr) != null) parsed = Double.parseDouble(fareStr);
      } catch (NumberFormatException e) { /* ignore */ }
      fare = parsed != null ? parsed.doubleValue() : 0.0;
    }

    Map params = MapsKt.mapOf(new Pair[]{
      new Pair("action", action),
      new Pair("tripId", tripId),
      new Pair("fare", Double.valueOf(fare))
    });

    // When channel is null, the map is stored and later sent by configureFlutterEngine. Example:
    // action=accept&tripId=42 arriving in onCreate waits there until the channel is made.
    if (channel != null) {
      channel.invokeMethod("onOverlayAction", params, null);
    } else {
      pendingOverlayAction = params;
    }
  }

  public final void bringToForeground() {
        Log.d("MainActivity", "bringAppToFront requested");
        // Attempt to show over lock screen and turn the screen on
        try {
            // From API 27 the activity setters are used. Older versions get a raw window flag
            // value added instead, since those setters do not exist there.
            if (Build.VERSION.SDK_INT >= 27) {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
            } else {
                // Each of the four steps in this method has its own try, so one failing, say for a
                // missing permission, never stops the steps after it.
                getWindow().addFlags(6815744);
            }
        } catch (Exception e) {
            Log.w("MainActivity", "Window flags error: " + e.getMessage());
        }

        // Try the direct moveTaskToFront via ActivityManager (requires REORDER_TASKS)
        try {
            ActivityManager am = null;
            Object amService = getSystemService(Context.ACTIVITY_SERVICE);
            if (amService instanceof ActivityManager) {
                am = (ActivityManager) amService;
            }
            if (am != null) {
                Log.d("MainActivity", "Executing moveTaskToFront for taskId=" + getTaskId());
                am.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
            }
        } catch (Exception e) {
            Log.w("MainActivity", "moveTaskToFront error: " + e.getMessage());
        }

        // Try to get launch intent from PackageManager, fallback to explicit MainActivity intent
        try {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            final Intent intent;
            // Both branches end up with the same action, category and flags. Only the component
            // source differs: the package launch intent, or this class as a fallback.
            if (launchIntent != null) {
                intent = launchIntent;
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Use appropriate flags for bringing to front from background
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                intent = new Intent(this, MainActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            final int sdkInt = Build.VERSION.SDK_INT;

            // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing PendingIntent for the
            // same intent and replaces its extras. FLAG_IMMUTABLE stops the receiver from changing
            // it.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            ActivityOptions options = ActivityOptions.makeBasic();
            // From API 34 a background activity start through a PendingIntent needs the sender to
            // opt in explicitly; this option grants this app's own permission to start it.
            if (sdkInt >= 34) {
                options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            }

            pendingIntent.send(this, 0, null, null, null, null, options.toBundle());
            Log.d("MainActivity", "bringAppToFront executed via PendingIntent with options");
        } catch (Exception e) {
            Log.w("MainActivity", "PendingIntent with options error: " + e.getMessage());
        }

        // Fallback: start via startActivity with options (may work if foreground)
        try {
            // Runs whether or not the PendingIntent step succeeded, so on success the activity may
            // be asked to the front twice; SINGLE_TOP and REORDER_TO_FRONT keep that to the
            // existing instance.
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            final Intent intent;
            if (launch != null) {
                intent = launch;
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                intent = new Intent(this, MainActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            ActivityOptions startOptions = ActivityOptions.makeBasic();
            if (Build.VERSION.SDK_INT >= 34) {
                startOptions.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            }
            startActivity(intent, startOptions.toBundle());
            Log.d("MainActivity", "bringAppToFront executed via startActivity fallback");
        } catch (Exception e) {
            Log.w("MainActivity", "startActivity fallback error: " + e.getMessage());
        }
    }

  public final void vibrateDevice(long durationMs) {
        try {
            Object audioService = getSystemService(Context.AUDIO_SERVICE);
            AudioManager audio = null;
            audio = (audioService instanceof AudioManager) ? (AudioManager) audioService : null;
            // If the audio service is unavailable, the mode defaults to normal, so the device
            // still vibrates.
            int ringerMode = audio != null ? audio.getRingerMode() : AudioManager.RINGER_MODE_NORMAL;
            // Only silent mode suppresses vibration; vibrate and normal modes both vibrate, unlike
            // the sound methods, which also skip on vibrate.
            if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                Log.d("MainActivity", "vibrateDevice: skipped because ringerMode is SILENT");
                return;
            }

            Vibrator vibrator = null;
            // From API 31 the vibrator comes from VibratorManager; below that, from the older
            // vibrator service. If either lookup fails, vibrator stays null and nothing happens.
            if (Build.VERSION.SDK_INT >= 31) {
                Object vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                VibratorManager vm = vibratorManager instanceof VibratorManager ? (VibratorManager) vibratorManager : null;
                if (vm != null) vibrator = vm.getDefaultVibrator();
            } else {
                Object vibratorService = getSystemService(Context.VIBRATOR_SERVICE);
                vibrator = vibratorService instanceof Vibrator ? (Vibrator) vibratorService : null;
            }
            // VibrationEffect needs API 26. Older devices use the deprecated vibrate(long) with
            // the same duration in milliseconds.
            if (Build.VERSION.SDK_INT >= 26) {
                if (vibrator != null) vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE));
            } else if (vibrator != null) {
                vibrator.vibrate(durationMs);
            }
        } catch (Exception e) {
            Log.w("MainActivity", "Error vibrating device: " + e.getMessage());
        }
    }

  public final void playCancellationSound() {
        try {
            Object audioService = getSystemService(Context.AUDIO_SERVICE);
            AudioManager audio = null;
            audio = (audioService instanceof AudioManager) ? (AudioManager) audioService : null;
            int ringerMode = audio != null ? audio.getRingerMode() : AudioManager.RINGER_MODE_NORMAL;
            // If device is in silent or vibrate mode, skip playing the rich tone
            if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                return;
            }

            // Try to play a custom sound resource if present (res/raw/cancel)
            try {
                // Stop previous
                try {
                    // Releases the player left by either sound method, so a new cancellation sound
                    // cuts off a new-request sound that is still playing.
                    if (player != null) {
                        player.stop();
                    }
                    if (player != null) player.release();
                } catch (Exception be) {
                    // ignore
                }
                // Cleared even if stop or release threw, so a broken player is never reused.
                player = null;

                // If this returns null, the method falls through to the tone below. If it throws,
                // the message is logged and the tone is played as well.
                AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.cancel);
                if (afd != null) {
                    MediaPlayer mp = new MediaPlayer();
                    mp.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
                    try {
                        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        mp.prepare();
                    } catch (Exception setupFailed) {
                        // Releases the unprepared player before rethrowing, so a setup failure
                        // leaks no native player. The finally block closes the descriptor on both
                        // paths.
                        mp.release();
                        throw setupFailed;
                    } finally {
                        afd.close();
                    }
                    mp.setVolume(1f, 1f);
                    mp.setOnCompletionListener(new PlayerCompletionListener(this, 0));
                    // Stored before start so that a later call, or the completion listener, can
                    // reach this player.
                    player = mp;
                    mp.start();
                    return;
                }
            } catch (Exception ex) {
                Log.w("MainActivity", "Cancellation MediaPlayer failed: " + ex.getMessage());
            }

            // Fallback tone if resource isn't present
            try {
                // Fallback at volume 100 for 800 ms. The generator is not stored or released here.
                ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
                tone.startTone(ToneGenerator.TONE_PROP_NACK, 800);
            } catch (Exception ignore) {
                // ignore
            }
        } catch (Exception e) {
            Log.w("MainActivity", "Error playing cancellation sound: " + e.getMessage());
        }
    }

  public final void playNewRequestSound() {
        try {
            Object audioService = getSystemService(Context.AUDIO_SERVICE);
            android.media.AudioManager audio = null;
            audio = (audioService instanceof android.media.AudioManager) ? (android.media.AudioManager) audioService : null;
            int ringerMode = audio != null ? audio.getRingerMode() : android.media.AudioManager.RINGER_MODE_NORMAL;
            // If device is in silent or vibrate mode, skip playing
            if (ringerMode == android.media.AudioManager.RINGER_MODE_SILENT || ringerMode == android.media.AudioManager.RINGER_MODE_VIBRATE) {
                android.util.Log.d("MainActivity", "playNewRequestSound: skipped because device is in silent/vibrate mode (" + ringerMode + ")");
                return;
            }

            // Try to play the custom sound resource if present (res/raw/new_trip)
            boolean started = false;
            // started records whether any MediaPlayer began, which decides whether the two
            // fallbacks below run.
            try {
                // Stop and release any previous player
                try {
                    if (player != null) {
                        player.stop();
                    }
                    if (player != null) player.release();
                } catch (Exception be) {
                    // ignore
                }
                player = null;

                // Same descriptor-based setup as playCancellationSound, but with a
                // communication-request usage so the alert is treated as an incoming request.
                AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.new_trip);
                if (afd != null) {
                    MediaPlayer mp = new MediaPlayer();
                    mp.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
                    try {
                        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        mp.prepare();
                    } catch (Exception setupFailed) {
                        mp.release();
                        throw setupFailed;
                    } finally {
                        afd.close();
                    }
                    mp.setVolume(1f, 1f);
                    mp.setOnCompletionListener(new PlayerCompletionListener(this, 1));
                    player = mp;
                    mp.start();
                    started = true;
                    android.util.Log.d("MainActivity", "playNewRequestSound: started R.raw.new_trip via MediaPlayer");
                }
            } catch (Exception ex) {
                android.util.Log.w("MainActivity", "MediaPlayer openRawResourceFd failed: " + ex.getMessage());
            }

            // If the specific resource is not found, try a generic fallback: MediaPlayer.create (will use resource if exists)
            if (!started) {
                try {
                    // MediaPlayer.create returns a prepared player or null, so no prepare call is
                    // needed. A null result leaves started false and leads to the tone.
                    final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.new_trip);
                    if (mp != null) {
                        mp.setVolume(1f, 1f);
                        mp.setOnCompletionListener(new PlayerCompletionListener(this, 2));
                        player = mp;
                        mp.start();
                        started = true;
                        android.util.Log.d("MainActivity", "playNewRequestSound: started via MediaPlayer.create");
                    }
                } catch (Exception ex2) {
                    android.util.Log.w("MainActivity", "MediaPlayer.create failed: " + ex2.getMessage());
                }
            }

            // Final fallback: simple tone so user still gets alerted (only if we didn't play the resource)
            if (!started) {
                // Runs only when both MediaPlayer attempts failed: a 1200 ms beep on the
                // notification stream at volume 100.
                try {
                    ToneGenerator tone = new ToneGenerator(android.media.AudioManager.STREAM_NOTIFICATION, 100);
                    tone.startTone(ToneGenerator.TONE_PROP_BEEP2, 1200);
                    android.util.Log.d("MainActivity", "playNewRequestSound: played fallback ToneGenerator");
                } catch (Exception te) {
                    android.util.Log.w("MainActivity", "ToneGenerator fallback failed: " + te.getMessage());
                }
            }
        } catch (Exception e) {
            Log.w("MainActivity", "Error playing request sound: " + e.getMessage());
        }
    }

  /**
   * Each call builds a new MethodChannel on the engine's messenger. Registering a handler for the
   * same name replaces the earlier one, so repeated resumes leave one active handler.
   */
  public final void registerOverlayChannel() {
        try {
            if (c_2.b == null) {
                c_2.b = new c_2();
            }
            c_2 cache = c_2.b;
            // Looks up the key myCachedEngine in c_2.b's map. If no engine is stored under it yet,
            // the method only logs and tries again on the next resume.
            FlutterEngine engine = (FlutterEngine) cache.a.get("myCachedEngine");
            if (engine != null) {
                BinaryMessenger messenger = engine.c.r;
                MethodChannel ch = new MethodChannel(messenger, "com.evrevo.driver/app_launcher");
                ch.setMethodCallHandler(new OverlayMethodCallHandler(this, 0));
                Log.d("MainActivity", "Overlay engine (myCachedEngine) app_launcher channel registered successfully");
            } else {
                Log.d("MainActivity", "Overlay engine (myCachedEngine) not in cache yet");
            }
        } catch (Exception e) {
            Log.w("MainActivity", "Overlay engine registration error: " + e.getMessage());
        }
    }
}
