// The app's start: launches MainActivity under Robolectric (its host) and plays the Dart side and
// the device from a JSON-lines file given as -Dcalls=FILE. Run: mvn -q test -Dtest=Start -Dcalls=FILE
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import app.map.view.MapViewFactory;
import app.overlay.bubble.BubbleTouchLayout;
import com.evrevo.driver.MainActivity;
import com.evrevo.driver.R;
import com.evrevo.driver.overlay.QuickBubbleOverlayService;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.dart.Reply;
import io.flutter.plugin.platform.PlatformView;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import mapplugin.ActivityHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import provider.LifecycleProvider;

/**
 * Runs the whole script in the single test method run: it launches the activity, then hands each
 * non-blank line to step and calls settle after every line, so posted work, started services and
 * messages sent to Dart are all handled and printed before the next line is read.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * The Robolectric application; system services, resources, started intents and the package
     * name all come from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by playDevice with two keys per raw resource, its file-descriptor form and its
     * resource Uri form, each mapped to the resource's field name.
     */
    private final Map<DataSource, String> sounds = new HashMap<>();
    /**
     * Name of the sound whose media info was last asked for; stays "none" until a player asks, and
     * becomes "unknown" for a source that is not in sounds.
     */
    private String lastSound = "none";
    /**
     * Built in run and used by step to deliver new intents and to move the activity to the
     * background and back.
     */
    private ActivityController<MainActivity> activity;
    /**
     * Target of "call" lines whose engine is "overlay"; run caches it before setup.
     */
    private FlutterEngine overlayEngine;
    /**
     * Null while no overlay service is alive; settle creates it on the first start, then destroys
     * and clears it once it has stopped itself, so a later start builds a new one.
     */
    private ServiceController<QuickBubbleOverlayService> service;
    /**
     * Counts start commands across every service instance and is never reset, so the first start
     * gets 1.
     */
    private int startId;
    /**
     * How many of the main messenger's toDart messages are already printed; a one-element array so
     * printToDart can advance it in place.
     */
    private final int[] printedMain = {0};
    /**
     * The same counter for the overlay engine's messenger.
     */
    private final int[] printedOverlay = {0};

    @Test
    public void run() throws Exception {
        // Paths.get throws NullPointerException when -Dcalls is not given.
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls")));
        // Time passes only when a line says so, not with each drawn frame.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        // The media transform and provider must be in place before the activity can create any
        // player.
        playDevice();
        Intent launch = new Intent(app, MainActivity.class);
        int first = 0;
        // Only the first line may become the launch intent, and the test is a plain text search
        // for the quoted key; first then becomes 1 so the loop skips that line. A later link line
        // is sent to the running activity by step instead.
        if (!lines.isEmpty() && lines.get(0).contains("\"link\"")) {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse((String) parse(lines.get(0)).get("link")));
            // setClass pins the view intent to MainActivity while keeping its action and data.
            launch.setClass(app, MainActivity.class);
            first = 1;
        }
        // The overlay-window plugin makes and caches the overlay engine before the activity resumes.
        overlayEngine = new FlutterEngine(app);
        // The holder is made only when none exists; the overlay engine then goes into its map
        // under myCachedEngine ahead of setup.
        if (A4.c_2.b == null) {
            A4.c_2.b = new A4.c_2();
        }
        A4.c_2.b.a.put("myCachedEngine", overlayEngine);
        // setup takes the activity through create, start, post-create, resume and becoming
        // visible.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // The options-built map view kind is the maplibre_gl plugin's: the start registers it as that plugin would.
        activity.get().engine.platformViews.viewFactories.put("start/options_map_view", new MapViewFactory(activity.get().engine.c.r,
            new LifecycleProvider(new ActivityHolder(activity.get().getLifecycle()))));
        // Runs work posted during launch and prints what the engines sent to Dart while starting.
        settle();
        for (int i = first; i < lines.size(); i++) {
            // Blank lines are skipped without a settle.
            if (!lines.get(i).isBlank()) {
                step(parse(lines.get(i)));
                settle();
            }
        }
    }

    /**
     * Acts on the first key present, in the order call, link, view, tap, bubble, wait, permission,
     * ringer, touch, activity, dispose, screen; other keys on the line are ignored, and a line
     * with none of them does nothing. For example {"touch":"tap","bubble":"tap"} touches the
     * bubble, since bubble is checked first.
     */
    private void step(Map<String, Object> line) throws Exception {
        if (line.containsKey("call")) {
            // Only the exact value "overlay" picks the overlay engine; a missing or other value
            // goes to the main one.
            boolean overlay = "overlay".equals(line.get("engine"));
            DartMessenger messenger = overlay ? overlayEngine.c.r : activity.get().engine.c.r;
            String channel = (String) line.getOrDefault("channel", "com.evrevo.driver/app_launcher");
            // The args go as normalize left them, so numbers arrive as Integer, Long or Double;
            // the reply is printed through its toString.
            Reply reply = messenger.callFromDart(channel, (String) line.get("call"), line.get("args"));
            System.out.println("[" + (overlay ? "overlay" : "main") + "] " + line.get("call") + " -> " + reply);
        } else if (line.containsKey("link")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) line.get("link")));
            // The intent goes to the live activity instead of starting a new one.
            activity.newIntent(intent);
            System.out.println("link " + line.get("link"));
        } else if (line.containsKey("view")) {
            // The id key is required, since unboxing a missing one throws NullPointerException;
            // views are created only in the main engine.
            int id = ((Number) line.get("id")).intValue();
            activity.get().engine.platformViews.createView((String) line.get("view"), activity.get(), id, line.get("args"));
            System.out.println("view " + id + " created: " + line.get("view"));
        } else if (line.containsKey("tap")) {
            View view = find((String) line.get("tap"));
            // performClick is true only when a click listener ran, so a matching view with no
            // listener is also reported as not found.
            System.out.println("tap \"" + line.get("tap") + "\" -> " + (view != null && view.performClick() ? "clicked" : "not found"));
        } else if (line.containsKey("bubble")) {
            touchBubble(line);
        } else if (line.containsKey("wait")) {
            // With the frame delay at zero this is the only step that moves the clock:
            // {"wait":1500} runs everything posted to the main looper up to 1500 ms ahead.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(((Number) line.get("wait")).longValue()));
            System.out.println("waited " + line.get("wait") + " ms");
        } else if (line.containsKey("permission")) {
            // A value that is not a JSON boolean fails the cast.
            ShadowSettings.setCanDrawOverlays((Boolean) line.get("permission"));
            System.out.println("overlay permission " + line.get("permission"));
        } else if (line.containsKey("ringer")) {
            String mode = (String) line.get("ringer");
            AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
            // "silent" and "vibrate" pick those modes; any other text, or none, gives normal.
            audio.setRingerMode("silent".equals(mode) ? AudioManager.RINGER_MODE_SILENT
                : "vibrate".equals(mode) ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
            System.out.println("ringer " + mode);
        } else if (line.containsKey("touch")) {
            touchMap(line);
        } else if (line.containsKey("activity")) {
            // Only "background" pauses and stops; any other value takes the activity back through
            // restart, start and resume.
            if ("background".equals(line.get("activity"))) {
                activity.pause().stop();
            } else {
                activity.restart().start().resume();
            }
            System.out.println("activity " + line.get("activity"));
        } else if (line.containsKey("dispose")) {
            int id = ((Number) line.get("dispose")).intValue();
            // The entry is removed before dispose, so the id is gone from later screen and touch
            // lines; an unknown id only prints none.
            PlatformView view = activity.get().engine.platformViews.views.remove(id);
            if (view != null) {
                view.dispose();
            }
            System.out.println("view " + id + (view != null ? " disposed" : ": none"));
        } else if (line.containsKey("screen")) {
            printScreen();
        }
    }

    // The device knows each raw sound by where it lies in the package or by its resource address,
    // and how long it plays.
    private void playDevice() throws Exception {
        // Every file-descriptor source becomes "raw@" plus its offset, the same text built below,
        // so a player opened on a raw resource's descriptor finds its name.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        for (Field field : R.raw.class.getFields()) {
            // The descriptor is opened only to read where the resource starts in the package and
            // is closed at once; a sound starting at offset 4096 gets the key raw@4096.
            try (android.content.res.AssetFileDescriptor file = app.getResources().openRawResourceFd(field.getInt(null))) {
                sounds.put(DataSource.toDataSource("raw@" + file.getStartOffset()), field.getName());
            }
            sounds.put(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + field.getInt(null)), field.getName());
        }
        // Asked for each data source a player is given; it notes the name and reports every sound
        // as 300 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            lastSound = sounds.getOrDefault(source, "unknown");
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    /**
     * Prints only entries from printed[0] on and leaves it at the list size, so each message is
     * printed once: with 5 entries and printed[0] at 3, entries 3 and 4 are printed and it becomes
     * 5. Each entry shows its first three elements.
     */
    private void printToDart(String engine, DartMessenger messenger, int[] printed) {
        for (; printed[0] < messenger.toDart.size(); printed[0]++) {
            Object[] message = messenger.toDart.get(printed[0]);
            System.out.println("to Dart [" + engine + "] " + message[0] + " " + message[1] + " " + message[2]);
        }
    }

    // Runs what is due on the main thread, and plays the system's part for started components.
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Each queued start is handed to the one live service through onStartCommand; only the
        // first start of an instance creates it.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("service started: " + started.getAction());
            if (service == null) {
                service = Robolectric.buildService(QuickBubbleOverlayService.class, started).create();
            }
            // Flags are 0 and the start id is bumped before use.
            service.get().onStartCommand(started, 0, ++startId);
            // A service that stopped itself is destroyed and forgotten, so the next start runs
            // onCreate on a new instance.
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
            // Idling after each start lets the service's posted work run, and any service it
            // starts in turn joins this same loop.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Started activities are only printed and dropped, never launched.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("activity started: " + started);
        }
        // Printing after the looper is idle also catches messages sent by posted work.
        printToDart("main", activity.get().engine.c.r, printedMain);
        printToDart("overlay", overlayEngine.c.r, printedOverlay);
    }

    /**
     * Every view added through the window manager as the Robolectric shadow records it, the
     * activity's window as well as overlays.
     */
    private List<View> windows() {
        WindowManager manager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    /**
     * Walks all windows in order, parents before children, and returns the first TextView, buttons
     * included, whose text contains the given text case-sensitively; null when none matches, while
     * an empty text matches the first TextView.
     */
    private View find(String text) {
        List<View> all = new ArrayList<>();
        for (View window : windows()) {
            collect(window, all);
        }
        for (View view : all) {
            if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Pre-order: a view comes before its children, and children come in index order.
     */
    private void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Uses the last bubble window found and drags it by dx, dy from (100,100): down, then a move
     * only when dx or dy is non-zero, then up, stamped 50 and 100 ms after the down without
     * advancing the clock. For dx 30 and dy -20 the move and up land at (130,80); with both zero
     * it is a tap. The printed x,y shows where the window ended.
     */
    private void touchBubble(Map<String, Object> line) {
        BubbleTouchLayout bubble = null;
        for (View window : windows()) {
            if (window instanceof BubbleTouchLayout) {
                bubble = (BubbleTouchLayout) window;
            }
        }
        if (bubble == null) {
            System.out.println("bubble: not shown");
            return;
        }
        float dx = ((Number) line.getOrDefault("dx", 0)).floatValue();
        float dy = ((Number) line.getOrDefault("dy", 0)).floatValue();
        long now = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        if (dx != 0 || dy != 0) {
            bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        }
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        System.out.println("bubble " + line.get("bubble") + " -> at " + params.x + "," + params.y);
    }

    // A finger on a map view: a drag moves the camera's target as a gesture, a tap or a long press lands at the point.
    private void touchMap(Map<String, Object> line) {
        // The map key holds the view id and is required, as are lat and lng.
        int id = ((Number) line.get("map")).intValue();
        PlatformView view = activity.get().engine.platformViews.views.get(id);
        // An id with no view, or whose view is not a MapView, prints a note and ends the touch.
        if (view == null || !(view.getView() instanceof MapView)) {
            System.out.println("touch: no map view " + id);
            return;
        }
        MapLibreMap map = ((MapView) view.getView()).map;
        LatLng point = new LatLng(((Number) line.get("lat")).doubleValue(), ((Number) line.get("lng")).doubleValue());
        String touch = (String) line.get("touch");
        if ("drag".equals(touch)) {
            map.gesture(current -> new CameraPosition(point, -1, -1, -1, null));
        } else if ("press".equals(touch)) {
            map.longClick(point);
        } else {
            map.click(point);
        }
        System.out.println("touch " + touch + " on map view " + id + " at " + point);
    }

    /**
     * Lists only windows of the application-overlay type, each with its texts, progress and maps
     * in tree order, then every platform view of the main engine, then the last vibration, the
     * last sound and the tone count.
     */
    private void printScreen() {
        System.out.println("screen:");
        for (View window : windows()) {
            if (((WindowManager.LayoutParams) window.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                continue;
            }
            List<View> all = new ArrayList<>();
            collect(window, all);
            StringBuilder texts = new StringBuilder();
            for (View view : all) {
                if (view instanceof TextView) {
                    texts.append(" [").append(((TextView) view).getText()).append(']');
                } else if (view instanceof ProgressBar) {
                    texts.append(" [progress ").append(((ProgressBar) view).getProgress()).append('/').append(((ProgressBar) view).getMax()).append(']');
                } else if (view instanceof MapView) {
                    texts.append(" [map ").append(describe(((MapView) view).map)).append(']');
                }
            }
            System.out.println("  window " + window.getClass().getSimpleName() + ":" + texts);
        }
        for (Map.Entry<Integer, PlatformView> view : activity.get().engine.platformViews.views.entrySet()) {
            View shown = view.getValue().getView();
            String text = String.valueOf(shown);
            if (shown instanceof MapView) {
                MapView map = (MapView) shown;
                // A map view shows its state, whether map.u is paused, and the map description in
                // place of its toString.
                text = map.state + ", renderer " + (map.u.paused ? "paused" : "running") + ", " + describe(map.map);
            }
            System.out.println("  map view " + view.getKey() + ": " + text);
        }
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        System.out.println("  last vibration: " + shadowOf(vibrator).getMilliseconds() + " ms, pattern " + java.util.Arrays.toString(shadowOf(vibrator).getPattern()));
        System.out.println("  last sound: " + lastSound + ", tones " + ShadowToneGenerator.getPlayedTones().size());
    }

    /**
     * Gives the camera, drag and compass flags, zoom range and bounds; when map.l is set it adds
     * its uri and, for each of its sources, the id and feature collection as JSON.
     */
    private static String describe(MapLibreMap map) {
        StringBuilder text = new StringBuilder("camera " + map.cameraPosition + ", drag " + map.dragEnabled + ", compass "
            + map.compassEnabled + ", zoom " + map.minZoom + "-" + map.maxZoom + ", bounds " + map.cameraTargetBounds);
        if (map.l != null) {
            text.append(", style ").append(map.l.uri);
            map.l.sources.values().forEach(source -> text.append(", ").append(source.id).append(' ').append(source.featureCollection.toJson()));
        }
        return text.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> parse(String line) {
        // LAZILY_PARSED_NUMBER keeps each number's text as written, so normalize can tell 3 from
        // 3.0; a line whose JSON is not an object throws ClassCastException here.
        return (Map<String, Object>) normalize(new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create().fromJson(line, Object.class));
    }

    // Dart sends numbers written with a point or exponent as doubles, the rest as ints (longs when large).
    private static Object normalize(Object value) {
        // Examples: 1.5 and 1e3 become Double 1.5 and 1000.0, 42 and -7 become Integer, and
        // 3000000000 becomes Long since it does not fit an int.
        if (value instanceof Number) {
            String text = value.toString();
            if (text.matches(".*[.eE].*")) {
                return Double.valueOf(text);
            }
            // A whole number beyond the long range throws NumberFormatException.
            long whole = Long.parseLong(text);
            // The round trip through int gives back the same value only within int range.
            if (whole == (int) whole) {
                return Integer.valueOf((int) whole);
            }
            return Long.valueOf(whole);
        }
        if (value instanceof Map) {
            // LinkedHashMap keeps the keys in the line's order while each value is converted.
            Map<String, Object> map = new java.util.LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((key, item) -> map.put(key, normalize(item)));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            ((List<Object>) value).forEach(item -> list.add(normalize(item)));
            return list;
        }
        // Strings, booleans and null pass through unchanged.
        return value;
    }
}
