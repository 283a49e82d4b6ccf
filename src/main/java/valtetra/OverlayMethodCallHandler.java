/*
 * Answers Flutter method-channel calls on behalf of a MainActivity, with the kind given at
 * construction picking one of two method sets. Kind 0 forwards overlay actions to the main
 * channel, plays sounds and brings the activity forward. Any other kind drives the overlay: it
 * shows and hides the bubble, trip offer and trip prompt by starting QuickBubbleOverlayService
 * with action intents, checks and requests overlay permission, vibrates, and hands out a pending
 * overlay action. The two sets share activity.pendingOverlayAction: kind 0 parks a payload there
 * when the main channel is absent, and getPendingOverlayAction drains it along with
 * BubbleBus.pendingExtras.
 */
package valtetra;

import android.os.VibrationEffect;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

import app.overlay.bubble.BubbleBus;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.provider.Settings;
import android.util.Log;

import com.evrevo.driver.MainActivity;
import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class OverlayMethodCallHandler implements MethodChannel.MethodCallHandler {
    // Selects which set of channel methods this handler serves.
    public final int kind;
    /**
     * Supplies the channel, pending-action field, sound, vibration and foreground helpers, and is
     * the context used to start the overlay service and read system services.
     */
    public final MainActivity activity;

    public OverlayMethodCallHandler(MainActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        int i = this.kind;
        switch (i) {
            case 0: {
                MainActivity instance = MainActivity.instance;
                Intrinsics.checkNotNullParameter(methodCall, "call");
                String method = methodCall.method;
                // A null method name, like an unknown one, is answered with result.notImplemented().
                if (method == null) {
                    result.notImplemented();
                    return;
                }
                switch (method) {
                    // Builds the payload from action and tripId, then adds at most one fare field,
                    // and fareCents wins when both are sent. For example fareCents 1250 with fare
                    // 12.5 gives {action, tripId, fareCents=1250}, while fare 12.5 alone gives
                    // fare=12.5.
                    case "sendActionToMain":
                        String action = (String) methodCall.argument("action");
                        String tripId = (String) methodCall.argument("tripId");
                        Number fareCentsNumber = (Number) methodCall.argument("fareCents");
                        // intValue truncates, so a fareCents sent as 1250.9 becomes 1250.
                        Integer fareCents = fareCentsNumber != null ? Integer.valueOf(fareCentsNumber.intValue()) : null;
                        Number fareNumber = (Number) methodCall.argument("fare");
                        Double fare = fareNumber != null ? Double.valueOf(fareNumber.doubleValue()) : null;
                        Map payload = MapsKt.mutableMapOf(new Pair("action", action), new Pair("tripId", tripId));
                        if (fareCents != null) {
                            payload.put("fareCents", fareCents);
                        } else if (fare != null) {
                            payload.put("fare", fare);
                        }
                        // The call is answered before the activity is raised or the action
                        // forwarded, so the reply does not depend on either step.
                        result.success(true);
                        // Every action except dismiss_trip raises the activity; a null action
                        // raises it too, because areEqual treats null as unequal to the string.
                        if (!Intrinsics.areEqual(action, "dismiss_trip")) {
                            this.activity.bringToForeground();
                        }
                        // Without a main channel the payload is parked on the activity until
                        // getPendingOverlayAction collects it; a second action arriving first
                        // overwrites the parked one.
                        MethodChannel channel = this.activity.channel;
                        if (channel != null) {
                            channel.invokeMethod("onOverlayAction", payload, null);
                            return;
                        } else {
                            this.activity.pendingOverlayAction = payload;
                            return;
                        }
                    case "playNewRequestSound":
                        this.activity.playNewRequestSound();
                        result.success(true);
                        return;
                    case "playCancellationSound":
                        this.activity.playCancellationSound();
                        result.success(true);
                        return;
                    // Here the reply is sent before raising the activity; the other method set
                    // raises first and then replies.
                    case "bringToForeground":
                        result.success(true);
                        this.activity.bringToForeground();
                        return;
                    default:
                        result.notImplemented();
                        return;
                }
            }
            // Every kind other than 0 serves the overlay method set below.
            default: {
                MainActivity instance = MainActivity.instance;
                Intrinsics.checkNotNullParameter(methodCall, "call");
                String method = methodCall.method;
                if (method == null) {
                    result.notImplemented();
                    return;
                }
                // Dispatch is by hash first; each case still checks the exact name, so a different
                // name with the same hash gets result.notImplemented().
                switch (method.hashCode()) {
                    case -2045225656: {
                        // Sends two intents in order: hide the trip offer with
                        // extra_restore_bubble false, then hide the bubble as well.
                        if (method.equals("closeOverlayWindow")) {
                            Handler handler = BubbleBus.mainHandler;
                            Intent intent = new Intent(this.activity, (Class<?>) QuickBubbleOverlayService.class);
                            intent.setAction("com.evrevo.driver.action.HIDE_TRIP_OFFER");
                            intent.putExtra("extra_restore_bubble", false);
                            this.activity.startService(intent);
                            Intent hideBubbleIntent = new Intent(this.activity, QuickBubbleOverlayService.class);
                            hideBubbleIntent.setAction("com.evrevo.driver.action.HIDE_BUBBLE");
                            this.activity.startService(hideBubbleIntent);
                            result.success(true);
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    case -1709504403: {
                        // Only acknowledges the call; nothing else changes.
                        if (method.equals("attachOverlayEngine")) {
                            result.success(true);
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    case -1588355216: {
                        if (method.equals("requestOverlayPermission")) {
                            try {
                                // The reply is true once the settings screen launches, not once
                                // permission is granted; a launch failure is logged and answered
                                // false rather than as a channel error.
                                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.activity.getPackageName()));
                                intent.setFlags(268435456);
                                this.activity.startActivity(intent);
                                result.success(true);
                                return;
                            } catch (Exception e) {
                                Log.w("MainActivity", "Request overlay permission error: " + e.getMessage());
                                result.success(false);
                                return;
                            }
                        }
                        result.notImplemented();
                        return;
                    }
                    case -1054550342: {
                        if (method.equals("showTripOffer")) {
                            // The whole argument object must be a Map; anything else, null
                            // included, is answered with INVALID_ARGS.
                            Object arguments = methodCall.arguments;
                            Map map = arguments instanceof Map ? (Map) arguments : null;
                            if (map != null) {
                                Handler handler = BubbleBus.mainHandler;
                                // Without overlay permission nothing is shown, yet the reply is
                                // still true, so the reply does not tell the caller whether the
                                // offer appeared.
                                if (Settings.canDrawOverlays(this.activity)) {
                                    // The offer map goes through a static field set before the
                                    // service is started, so it is in place when the intent is
                                    // delivered; a newer offer replaces an unread one.
                                    QuickBubbleOverlayService.pendingTripOffer = map;
                                    Intent intent = new Intent(this.activity, (Class<?>) QuickBubbleOverlayService.class);
                                    intent.setAction("com.evrevo.driver.action.SHOW_TRIP_OFFER");
                                    this.activity.startService(intent);
                                }
                                result.success(true);
                                return;
                            }
                            result.error("INVALID_ARGS", "Offer data required", null);
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    case -914975828: {
                        if (method.equals("playNewRequestSound")) {
                            this.activity.playNewRequestSound();
                            result.success(true);
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    case -820347656: {
                        if (method.equals("playCancellationSound")) {
                            this.activity.playCancellationSound();
                            result.success(true);
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    case -553503428: {
                        if (method.equals("isBubbleVisible")) {
                            Handler handler = BubbleBus.mainHandler;
                            QuickBubbleOverlayService service = BubbleBus.bubbleService;
                            // False when no bubble service is registered on BubbleBus, otherwise
                            // that service's bubbleShown flag.
                            result.success(Boolean.valueOf(service != null ? service.bubbleShown : false));
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    case -313252700: {
                        if (method.equals("closeBubble")) {
                            Handler handler = BubbleBus.mainHandler;
                            Intent intent = new Intent(this.activity, QuickBubbleOverlayService.class);
                            intent.setAction("com.evrevo.driver.action.HIDE_BUBBLE");
                            this.activity.startService(intent);
                            result.success(true);
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    case -258408929: {
                        if (method.equals("closeTripOffer")) {
                            Boolean bool = (Boolean) methodCall.argument("restoreBubble");
                            // A missing restoreBubble counts as true, so the bubble-restore extra
                            // is true unless the caller passes false; closeOverlayWindow always
                            // sends false.
                            boolean restoreBubble = bool != null ? bool.booleanValue() : true;
                            Handler handler = BubbleBus.mainHandler;
                            Intent intent = new Intent(this.activity, QuickBubbleOverlayService.class);
                            intent.setAction("com.evrevo.driver.action.HIDE_TRIP_OFFER");
                            intent.putExtra("extra_restore_bubble", restoreBubble);
                            this.activity.startService(intent);
                            result.success(true);
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    case 296847849: {
                        if (method.equals("showBubble")) {
                            Handler handler = BubbleBus.mainHandler;
                            // As with trip offers, a missing overlay permission skips the intent
                            // but the call still answers true.
                            if (Settings.canDrawOverlays(this.activity)) {
                                Intent intent = new Intent(this.activity, QuickBubbleOverlayService.class);
                                intent.setAction("com.evrevo.driver.action.SHOW_BUBBLE");
                                this.activity.startService(intent);
                            }
                            result.success(true);
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    case 451310959: {
                        if (method.equals("vibrate")) {
                            Number duration = (Number) methodCall.argument("duration");
                            // A missing duration falls back to 300; any Number is accepted and
                            // converted with longValue, so 250.7 becomes 250.
                            this.activity.vibrateDevice((duration != null ? duration : Integer.valueOf(300)).longValue());
                            result.success(true);
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    case 512746273: {
                        if (method.equals("vibratePattern")) {
                            // Every element must be a Number and is converted with longValue, so
                            // [0, 200, 100, 200] becomes a long array of the same values; repeat
                            // index -1 plays the waveform once.
                            List list = (List) methodCall.argument("pattern");
                            if (list != null) {
                                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                                Iterator it = list.iterator();
                                while (it.hasNext()) {
                                    arrayList.add(Long.valueOf(((Number) it.next()).longValue()));
                                }
                                long[] pattern = CollectionsKt.toLongArray(arrayList);
                                try {
                                    Object audioService = this.activity.getSystemService("audio");
                                    AudioManager audioManager = audioService instanceof AudioManager ? (AudioManager) audioService : null;
                                    // Ringer mode 0 is the silent case the log names; a missing
                                    // AudioManager counts as a non-silent mode, so vibration goes
                                    // ahead.
                                    if ((audioManager != null ? audioManager.getRingerMode() : 2) == 0) {
                                        Log.d("MainActivity", "vibratePattern: skipped because ringerMode is SILENT");
                                    } else {
                                        int sdkInt = Build.VERSION.SDK_INT;
                                        // API 31 and up use the VibratorManager's default
                                        // vibrator, 26 to 30 use Vibrator with a VibrationEffect,
                                        // and older releases use the legacy pattern call; a
                                        // missing service skips vibration quietly.
                                        if (sdkInt >= 31) {
                                            VibratorManager vibratorManager = null;
                                            Object managerService = this.activity.getSystemService("vibrator_manager");
                                            if (managerService instanceof VibratorManager) {
                                                vibratorManager = (VibratorManager) managerService;
                                            }
                                            if (vibratorManager != null) {
                                                Vibrator defaultVibrator = vibratorManager.getDefaultVibrator();
                                                if (defaultVibrator != null) {
                                                    defaultVibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                                                }
                                            }
                                        } else {
                                            Object vibratorService = this.activity.getSystemService("vibrator");
                                            Vibrator vibrator = vibratorService instanceof Vibrator ? (Vibrator) vibratorService : null;
                                            if (sdkInt >= 26) {
                                                if (vibrator != null) {
                                                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                                                }
                                            } else if (vibrator != null) {
                                                vibrator.vibrate(pattern, -1);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.w("MainActivity", "Error vibrating device pattern: " + e.getMessage());
                                }
                            } else {
                                // With no pattern given, a single vibration of 500 goes through
                                // vibrateDevice, which does not pass through the silent-mode check
                                // above.
                                this.activity.vibrateDevice(500L);
                            }
                            result.success(true);
                            return;
                        } else {
                            result.notImplemented();
                            return;
                        }
                    }
                    case 619245057: {
                        if (method.equals("closeTripPrompt")) {
                            Handler handler = BubbleBus.mainHandler;
                            Intent intent = new Intent(this.activity, QuickBubbleOverlayService.class);
                            intent.setAction("com.evrevo.driver.action.HIDE_TRIP_PROMPT");
                            this.activity.startService(intent);
                            result.success(true);
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    case 789258949: {
                        if (method.equals("getPendingOverlayAction")) {
                            // Returns the activity's parked payload if there is one, else
                            // BubbleBus.pendingExtras, then clears both, so a second call returns
                            // null. When both are set, the BubbleBus value is cleared without
                            // being returned.
                            Object pending = this.activity.pendingOverlayAction;
                            if (pending == null) {
                                pending = BubbleBus.pendingExtras;
                            }
                            this.activity.pendingOverlayAction = null;
                            BubbleBus.pendingExtras = null;
                            result.success(pending);
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    case 898410704: {
                        if (method.equals("bringToForeground")) {
                            this.activity.bringToForeground();
                            result.success(true);
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    case 1614073367: {
                        if (method.equals("checkOverlayPermission")) {
                            Handler handler = BubbleBus.mainHandler;
                            // Reports the current overlay permission without prompting for it.
                            result.success(Boolean.valueOf(Settings.canDrawOverlays(this.activity)));
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    case 1708665030: {
                        // Works like showTripOffer but stores the map in pendingTripPrompt and
                        // sends SHOW_TRIP_PROMPT; a non-Map argument gets its own error message.
                        if (method.equals("showTripPrompt")) {
                            Object arguments = methodCall.arguments;
                            Map map = arguments instanceof Map ? (Map) arguments : null;
                            if (map != null) {
                                Handler handler = BubbleBus.mainHandler;
                                if (Settings.canDrawOverlays(this.activity)) {
                                    QuickBubbleOverlayService.pendingTripPrompt = map;
                                    Intent intent = new Intent(this.activity, (Class<?>) QuickBubbleOverlayService.class);
                                    intent.setAction("com.evrevo.driver.action.SHOW_TRIP_PROMPT");
                                    this.activity.startService(intent);
                                }
                                result.success(true);
                                return;
                            }
                            result.error("INVALID_ARGS", "Prompt data required", null);
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    // Names with no matching hash are answered with result.notImplemented().
                    default:
                        result.notImplemented();
                        return;
                }
            }
        }
    }
}
