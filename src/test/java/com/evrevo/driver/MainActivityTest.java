/*
 * Tests MainActivity's method channel from the Dart side, on two engines: the main engine that the
 * activity builds and an overlay engine cached before each test. Each test plays Dart through
 * DartMessenger.callFromDart, then checks the Reply or the messages the activity sent back to
 * Dart. The tests cover overlay deep links, the overlay permission, vibration, sounds, bringing
 * the app to the front, actions forwarded from the overlay, and the pending action. The activity,
 * BubbleBus and the shadows keep static state, so it is reset after each test.
 */
package com.evrevo.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.os.VibratorManager;
import app.map.view.MapPlugin;
import app.overlay.bubble.BubbleBus;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.dart.Reply;
import java.io.FileDescriptor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The channel name is the same on both engines. Only the handler kind differs.
     */
    private static final String CHANNEL = "com.evrevo.driver/app_launcher";
    private final Context app = RuntimeEnvironment.getApplication();
    private FlutterEngine overlayEngine;

    /**
     * A fresh overlay engine goes into the static A4.c_2.b map under "myCachedEngine" before the
     * activity is built. The tests then expect the channel to be served on this same engine
     * object.
     */
    @Before
    public void cacheOverlayEngine() {
        overlayEngine = new FlutterEngine(app);
        A4.c_2.b = new A4.c_2();
        A4.c_2.b.a.put("myCachedEngine", overlayEngine);
    }

    /**
     * These statics outlive a single test, and a leftover presenter or pending action would leak
     * into the next test.
     */
    @After
    public void clearStatics() {
        BubbleBus.pendingExtras = null;
        BubbleBus.presenter = null;
        MainActivity.instance = null;
    }

    /**
     * Builds the VIEW intent for the overlay-action deep link with the given query string.
     * setClass makes Robolectric deliver it to MainActivity.
     */
    private static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("trippsaso://overlay-action?" + query))
            .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /**
     * Takes key/value pairs in turn, so an odd number of arguments throws
     * ArrayIndexOutOfBoundsException on the missing value.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static DartMessenger main(MainActivity activity) {
        return activity.engine.c.r;
    }

    /**
     * The newest message the activity sent to Dart, as an array of channel, method and arguments.
     * An empty list makes get(-1) throw.
     */
    private static Object[] last(DartMessenger messenger) {
        return messenger.toDart.get(messenger.toDart.size() - 1);
    }

    private void assertSuccess(Object value, Reply reply) {
        assertEquals("success", reply.kind);
        assertEquals(value, reply.value);
    }

    @Test
    public void startServesTheChannelOnBothEnginesAndRegistersPlugins() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity's channel object is published as the bubble's presenter.
        assertSame(activity.channel, BubbleBus.presenter);
        assertTrue(activity.engine.getPlugins().plugins.get(0) instanceof MapPlugin);
        assertTrue(activity.engine.platformViews.viewFactories.containsKey("com.evrevo.nativemap/map_view"));
        // Kind 1 serves the overlay calls on the main engine, kind 0 the forwarding calls on the overlay engine.
        assertSuccess(true, main(activity).callFromDart(CHANNEL, "attachOverlayEngine", null));
        // The overlay engine does not serve attachOverlayEngine, but it does serve
        // sendActionToMain.
        assertEquals("notImplemented", overlayEngine.c.r.callFromDart(CHANNEL, "attachOverlayEngine", null).kind);
        assertSuccess(true, overlayEngine.c.r.callFromDart(CHANNEL, "sendActionToMain", args("action", "dismiss_trip")));
    }

    @Test
    public void deepLinkWaitsForTheEngineThenReachesDart() {
        // Only create() has run at this point, so the deep-link action is held in
        // pendingOverlayAction. The start and resume steps then deliver it to Dart and clear it.
        // The fare text "12.5" arrives as the Double 12.5.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link("action=accept_trip&tripId=T1&fare=12.5")).create();
        assertNotNull(controller.get().pendingOverlayAction);
        MainActivity activity = controller.start().resume().get();
        assertNull(activity.pendingOverlayAction);
        assertArrayEquals(new Object[] {CHANNEL, "onOverlayAction", Map.of("action", "accept_trip", "tripId", "T1", "fare", 12.5)}, last(main(activity)));

        // When tripId is missing, the map carries null for it. When the fare "abc" can't be
        // parsed, the fare falls back to 0.0.
        controller.newIntent(link("action=open_app&fare=abc"));
        assertEquals(Arrays.asList(null, 0.0), Arrays.asList(((Map<?, ?>) last(main(activity))[2]).get("tripId"), ((Map<?, ?>) last(main(activity))[2]).get("fare")));
        int sent = main(activity).toDart.size();
        // A link with no action parameter sends nothing, so the message count stays the same.
        controller.newIntent(link("tripId=T3&fare=1"));
        assertEquals(sent, main(activity).toDart.size());
    }

    @Test
    public void overlayPermissionIsCheckedAndRequested() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(false);
        assertSuccess(false, main(activity).callFromDart(CHANNEL, "checkOverlayPermission", null));
        ShadowSettings.setCanDrawOverlays(true);
        assertSuccess(true, main(activity).callFromDart(CHANNEL, "checkOverlayPermission", null));

        assertSuccess(true, main(activity).callFromDart(CHANNEL, "requestOverlayPermission", null));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", started.getAction());
        // The settings intent targets this app through a package: URI.
        assertEquals(Uri.parse("package:com.evrevo.driver"), started.getData());
    }

    @Test
    public void vibratesOnceOrByPatternButNotInSilentMode() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Vibrator vibrator = ((VibratorManager) activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
        // A fractional duration is cut down to whole milliseconds: 250.9 becomes 250.
        assertSuccess(true, main(activity).callFromDart(CHANNEL, "vibrate", args("duration", 250.9)));
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
        // With no arguments, vibrate uses 300 ms.
        main(activity).callFromDart(CHANNEL, "vibrate", null);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        main(activity).callFromDart(CHANNEL, "vibratePattern", args("pattern", List.of(0, 200, 100, 300)));
        assertArrayEquals(new long[] {0, 200, 100, 300}, shadowOf(vibrator).getPattern());
        // A repeat of -1 means the pattern plays once.
        assertEquals(-1, shadowOf(vibrator).getRepeat());
        main(activity).callFromDart(CHANNEL, "vibratePattern", null);
        // With no pattern, vibratePattern falls back to a single 500 ms vibration.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());

        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // In silent mode nothing vibrates, so the last value of 500 stays.
        main(activity).callFromDart(CHANNEL, "vibrate", args("duration", 40));
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        // Vibrate mode still vibrates.
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        main(activity).callFromDart(CHANNEL, "vibrate", args("duration", 40));
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void soundsShareOnePlayerThatIsReleasedOnCompletion() {
        // Every media source reports a 300 ms length, so playback can finish when the clock moves
        // forward.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSuccess(true, main(activity).callFromDart(CHANNEL, "playNewRequestSound", null));
        MediaPlayer first = activity.player;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        // A sound asked for from the overlay engine releases the player that is still playing
        // (END) before it starts its own. Only one player is ever held in activity.player.
        assertSuccess(true, overlayEngine.c.r.callFromDart(CHANNEL, "playCancellationSound", null));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = activity.player;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(second).getState());
        // After 400 ms, more than the 300 ms length, the completion handler has released the
        // player and cleared the field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(activity.player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        // Both sounds played through MediaPlayer, so no fallback tone sounded.
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
    }

    @Test
    public void soundsFallBackToTonesAndStayQuietInSilentOrVibrateMode() {
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created, including the activity's own half-built ones.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        List<FileDescriptor> descriptors = new ArrayList<>();
        // Records each file descriptor handed over as a data source and returns a key string for
        // it. No media info is registered for that key.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            descriptors.add(fd);
            return "raw@" + offset;
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without media info the players can't be set up, so the tones play.
        activity.playNewRequestSound();
        activity.playCancellationSound();
        // One tone for each sound stands in for the player that failed.
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
        assertNull(activity.player);
        // The app's own half-built players are released and their descriptors closed
        // (MediaPlayer.create's player carries its resource id).
        for (MediaPlayer player : players) {
            if (shadowOf(player).getSourceResId() == 0) assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
        // Exactly two descriptors were opened, one for each sound, and both were closed after the
        // failure.
        assertEquals(2, descriptors.size());
        for (FileDescriptor fd : descriptors) assertFalse(fd.valid());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate modes each play both sounds again. The tone count must stay at 2, so
        // neither the players nor the tones sounded.
        for (int mode : new int[] {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE}) {
            audio.setRingerMode(mode);
            activity.playNewRequestSound();
            activity.playCancellationSound();
        }
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void bringToForegroundFromEitherEngineStartsTheLaunchActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (DartMessenger messenger : new DartMessenger[] {main(activity), overlayEngine.c.r}) {
            assertSuccess(true, messenger.callFromDart(CHANNEL, "bringToForeground", null));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            // The activity is reordered to the front rather than started fresh.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        }
    }

    @Test
    public void sendActionToMainForwardsFareCentsBeforeFareOrParksIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartMessenger overlay = overlayEngine.c.r;
        // When fareCents is given, it is forwarded cut down to the integer 1250 and the fare key
        // is dropped.
        assertSuccess(true, overlay.callFromDart(CHANNEL, "sendActionToMain", args("action", "accept_trip", "tripId", "T1", "fareCents", 1250.7, "fare", 12.5)));
        assertEquals(Map.of("action", "accept_trip", "tripId", "T1", "fareCents", 1250), last(main(activity))[2]);
        // An accept also brings the app to the front. The loop drains every start so the next
        // check sees only new ones.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // The bring-to-front steps start the activity twice.
        }
        // A dismiss forwards fare as it came and starts no activity.
        overlay.callFromDart(CHANNEL, "sendActionToMain", args("action", "dismiss_trip", "tripId", "T1", "fare", 12.5));
        assertEquals(Map.of("action", "dismiss_trip", "tripId", "T1", "fare", 12.5), last(main(activity))[2]);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With no channel, the forwarded action is parked. The expected value is read before the
        // call runs, so it is the parked map, not the null that the call leaves behind.
        activity.channel = null;
        overlay.callFromDart(CHANNEL, "sendActionToMain", args("action", "dismiss_trip"));
        assertSuccess(activity.pendingOverlayAction, main(activity).callFromDart(CHANNEL, "getPendingOverlayAction", null));
    }

    @Test
    public void pendingActionPrefersTheActivitysAndClearsBoth() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HashMap<String, Object> bubble = new HashMap<>(Map.of("action", "open_app"));
        BubbleBus.pendingExtras = bubble;
        activity.pendingOverlayAction = Map.of("action", "accept_trip");
        // The activity's pending action wins over the bubble's extras. The second call returns
        // null, which shows that the first call cleared both.
        assertSuccess(Map.of("action", "accept_trip"), main(activity).callFromDart(CHANNEL, "getPendingOverlayAction", null));
        assertSuccess(null, main(activity).callFromDart(CHANNEL, "getPendingOverlayAction", null));
        BubbleBus.pendingExtras = bubble;
        // Once the activity has nothing pending, the bubble's extras are returned and then
        // cleared.
        assertSuccess(bubble, main(activity).callFromDart(CHANNEL, "getPendingOverlayAction", null));
        assertNull(BubbleBus.pendingExtras);
    }

    @Test
    public void unknownOrMissingMethodsAreNotImplementedOnBothKinds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (DartMessenger messenger : new DartMessenger[] {main(activity), overlayEngine.c.r}) {
            assertEquals("notImplemented", messenger.callFromDart(CHANNEL, "noSuchMethod", null).kind);
            // A null method name is also answered with notImplemented.
            assertEquals("notImplemented", messenger.callFromDart(CHANNEL, null, null).kind);
        }
        // The calls above sent nothing to Dart other than onOverlayAction messages.
        assertFalse(main(activity).toDart.stream().anyMatch(m -> !"onOverlayAction".equals(m[1])));
    }
}
