/*
 * Robolectric tests that drive DelegatingBridge and the adapters around it through spell-check
 * replies, system cursor lookup, location callbacks held by a weak reference, flow collection,
 * deferred completion, credential restore requests, camera config bundles and quirks, and
 * time-limited face-detection logging. Each test builds its objects and then checks their
 * observable results. Some tests share static state, namely the cursor table and the device quirk
 * list, so those tests reset it. Logging runs on a background executor, so logged() drains that
 * executor before the logged entries are read.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;
import channels.ChannelReply;
import com.google.android.gms.internal.mlkit_vision_face_bundled.A7;
import com.google.android.gms.internal.mlkit_vision_face_bundled.P4_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.Q4_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.R4_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.S4_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.T4_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.k5_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.l5_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.t7;
import com.google.android.gms.tasks.TaskCompletionSource;
import config.ConfigHolder;
import credentials.CredentialRequest;
import cursor.MouseCursorHandler;
import executors.BackgroundExecutor;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.dart.Reply;
import io.flutter.plugin.editing.g_2;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.FutureTask;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.flow.FlowKt;
import logging.LogEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.location.engine.LocationEngineResult;
import org.maplibre.android.location.LocationComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import restore.RestoreCallbackStub;
import restore.RestoreCredentialClient;
import restore.RestoreCredentialService;
import views.HostView;

@RunWith(RobolectricTestRunner.class)
public class DelegatingBridgeTest {
    /**
     * spellCheck() uses this channel name to route simulated Dart calls to the spell-check
     * handler.
     */
    private static final String SPELL = "flutter/spellcheck";

    /**
     * Sends a method call as if it came from Dart, with the argument list [locale, text]. The
     * returned Reply exposes the answer's kind and value.
     */
    private static Reply spellCheck(DartMessenger messenger, String method, String text) {
        return messenger.callFromDart(SPELL, method, new ArrayList<>(List.of("en", text)));
    }

    @Test
    public void spellCheckRepliesThroughTheHandler() {
        DartMessenger messenger = new DartMessenger();
        SpellCheckBridge channel = new SpellCheckBridge(messenger);
        // Before a g_2 is created on the channel, nothing answers this call, so the reply kind
        // stays null.
        assertNull(spellCheck(messenger, "SpellCheck.initiateSpellCheck", "helo").kind);

        // After this g_2 is created with the channel and its word list, the same call receives a
        // result, even though the test keeps no reference to the object.
        new g_2(channel, List.of("hello", "world"));
        Reply reply = spellCheck(messenger, "SpellCheck.initiateSpellCheck", "Hello wrld");
        // Only "wrld" is reported. It spans indices 6 to 9 of "Hello wrld", which gives the single
        // entry "6.9.". "Hello" is not flagged even though the list holds "hello".
        assertEquals(List.of("6.9."), reply.value);
        // Any method other than initiateSpellCheck is answered with notImplemented.
        assertEquals("notImplemented", spellCheck(messenger, "SpellCheck.other", "x").kind);

        // A second g_2 whose a() throws now answers the calls, which shows that the most recent
        // one handles them.
        new g_2(channel, List.of()) {
            @Override
            public void a(String locale, String text, ChannelReply result) {
                throw new IllegalStateException("busy");
            }
        };
        reply = spellCheck(messenger, "SpellCheck.initiateSpellCheck", "x");
        // The thrown message, busy, ends up in an error reply instead of the exception escaping
        // callFromDart.
        assertEquals("error error busy", reply.toString());
    }

    @Test
    public void systemCursorSetsThePointerIcon() {
        HostView view = new HostView(RuntimeEnvironment.getApplication());
        MouseCursorHandler handler = new MouseCursorHandler(view);
        // Clearing the static table makes the next showSystemCursor call build it again.
        MouseCursorHandler.systemCursors = null;
        handler.cursorHandler.showSystemCursor("grab");
        // 1020 is PointerIcon.TYPE_GRAB, the icon mapped to "grab".
        assertEquals(1020, view.getPointerIcon().getType());
        HashMap<String, Integer> table = MouseCursorHandler.systemCursors;
        handler.cursorHandler.showSystemCursor("spinning");
        // "spinning" gives 1000, which is PointerIcon.TYPE_ARROW, the default icon type.
        assertEquals(1000, view.getPointerIcon().getType());
        // The table built on the first lookup is reused, not rebuilt.
        assertSame(table, MouseCursorHandler.systemCursors);
    }

    @Test
    public void locationGoesToTheComponentUntilItIsCollected() {
        LocationComponent component = new LocationComponent();
        // The component's engine listener is a DelegatingBridge whose delegate is a WeakReference
        // to the component.
        DelegatingBridge callback = component.currentLocationEngineListener;
        Location first = new Location("gps");
        callback.onSuccess(new LocationEngineResult(first));
        assertSame(first, component.lastLocation);

        ((WeakReference<?>) callback.delegate).clear();
        // With the reference cleared, as after garbage collection, a new fix is dropped and
        // lastLocation keeps the first one.
        callback.onSuccess(new LocationEngineResult(new Location("gps")));
        assertSame(first, component.lastLocation);

        // A failure is still logged under the Mbgl-LocationComponent tag with the exception
        // attached, even though the reference is cleared.
        callback.onFailure(new Exception("no fix"));
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Mbgl-LocationComponent").get(0);
        assertEquals("no fix", item.throwable.getMessage());
    }

    @Test
    public void collectingEmitsTheFlowsValues() throws Exception {
        // The bridge wraps the flow and can itself be collected. runBlocking makes the test wait
        // until toList has gathered every value.
        DelegatingBridge bridge = new DelegatingBridge(FlowKt.flowOf(1, 2, 3));
        List<Object> values = new ArrayList<>();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FlowKt.toList(bridge, values, cont));
        assertEquals(List.of(1, 2, 3), values);
    }

    @Test
    public void outcomeCompletesTheHandle() {
        CompletableDeferred<Object> done = CompletableDeferredKt.CompletableDeferred(null);
        // onResult completes the deferred with null and ignores the value passed in.
        new DelegatingBridge(done).onResult("ignored");
        assertNull(done.getCompleted());

        CompletableDeferred<Object> failed = CompletableDeferredKt.CompletableDeferred(null);
        Exception error = new Exception("refused");
        // onError completes the deferred exceptionally with the very same exception object.
        new DelegatingBridge(failed).onError(error);
        assertSame(error, failed.getCompletionExceptionOrNull());
    }

    @Test
    public void restoreRequestGoesToTheService() {
        RestoreCredentialService service = new RestoreCredentialService();
        Bundle data = new Bundle();
        data.putString("account", "a1");
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // accept passes the request bundle to the service through the client and wraps the task
        // source in a RestoreCallbackStub.
        new DelegatingBridge(new CredentialRequest(data)).accept(new RestoreCredentialClient(service), source);

        // The service records code 2 and present 1 for this call, together with the bundle and the
        // callback that carries the same task source.
        assertEquals(2, service.code);
        assertEquals(1, service.present);
        assertEquals("a1", service.request.getString("account"));
        assertSame(source, ((RestoreCallbackStub) service.callback).source);
    }

    @Test
    public void cameraConfigBundleAndQuirk() {
        Config.Option<Integer> mode = new Config.Option<>("mode");
        MutableOptionsBundle source = MutableOptionsBundle.create();
        source.insertOption(mode, Config.OptionPriority.REQUIRED, 3);
        // The int argument selects the behaviour: 10 gives a mutable camera config bundle, and 0
        // below looks up a device quirk.
        DelegatingBridge bridge = new DelegatingBridge(10);
        bridge.applyConfig(source);
        MutableOptionsBundle bundle = bridge.getMutableConfig();
        assertEquals(Config.OptionPriority.REQUIRED, bundle.getOptionPriority(mode));
        // createConfigHolder takes a snapshot of the bundle. Inserting mode=4 afterwards leaves
        // the holder's value at 3.
        ConfigHolder holder = bridge.createConfigHolder();
        bundle.insertOption(mode, Config.OptionPriority.OPTIONAL, 4);
        assertEquals(Integer.valueOf(3), holder.config.retrieveOption(mode));

        // With no quirk registered, the delegate is null. Once an ExtraCroppingQuirk is in
        // DeviceQuirks.quirks, a new bridge picks up that exact instance.
        assertNull(new DelegatingBridge(0).delegate);
        ExtraCroppingQuirk quirk = new ExtraCroppingQuirk();
        DeviceQuirks.quirks.add(quirk);
        try {
            assertSame(quirk, new DelegatingBridge(0).delegate);
        } finally {
            // The static quirk list is cleared even if the assertion fails, so later tests start
            // without the quirk.
            DeviceQuirks.quirks.clear();
        }
    }

    /**
     * Runs an empty task on the background executor and waits for it, so logging queued earlier on
     * that executor has run before the list is read.
     */
    private static List<Object[]> logged(t7 logger) throws Exception {
        FutureTask<Void> flush = new FutureTask<>(() -> { }, null);
        BackgroundExecutor.INSTANCE.execute(flush);
        flush.get();
        return logger.logged;
    }

    /**
     * Digs the face-detector settings out of a logged entry. Test assertions show entry[0] is the
     * LogEvent, entry[1] the event type and entry[2] the library version.
     */
    private static T4_2 options(Object[] entry) {
        return ((LogEvent) entry[0]).builder.o.details.options;
    }

    @Test
    public void faceDetectionLogsEachEventAtMostEvery30s() throws Exception {
        TaskCompletionSource<String> version = new TaskCompletionSource<>();
        version.setResult("1.2");
        // The version task has already succeeded, so its value, 1.2, is what every log entry
        // carries.
        t7 logger = new t7("face-lib", version.getTask());
        DelegatingBridge bridge = new DelegatingBridge(logger);
        l5_2 create = l5_2.OPTIONAL_MODULE_FACE_DETECTION_CREATE;
        // Two identical create runs and one inference run give two entries, because the repeated
        // create event falls inside the 30 s window and is not logged.
        bridge.runFaceDetection(new A7(2, 2, 2, 2, true, 0.2f), create, new k5_2());
        bridge.runFaceDetection(new A7(2, 2, 2, 2, true, 0.2f), create, new k5_2());
        bridge.runFaceDetection(new A7(1, 0, 1, 0, false, 0.1f), l5_2.OPTIONAL_MODULE_FACE_DETECTION_INFERENCE, new k5_2());
        assertEquals(2, logged(logger).size());

        Object[] full = logger.logged.get(0);
        T4_2 fullOptions = options(full);
        // The first entry holds the create runs' settings: all classifications, landmarks and
        // contours, accurate mode, minimum face size 0.2 and tracking on.
        assertEquals(List.of(P4_2.ALL_CLASSIFICATIONS, R4_2.ALL_LANDMARKS, Q4_2.ALL_CONTOURS, S4_2.ACCURATE, 0.2f, true),
                List.of(fullOptions.classificationMode, fullOptions.landmarkMode, fullOptions.contourMode,
                        fullOptions.performanceMode, fullOptions.minFaceSize, fullOptions.trackingEnabled));
        // isCreate is 1 for the create event and 0 for the inference event.
        assertEquals(List.of(1, create, "1.2"), List.of(((LogEvent) full[0]).isCreate, full[1], full[2]));
        T4_2 light = options(logger.logged.get(1));
        // The inference run's settings, built from 1s, 0s and false, are logged as the
        // no-classification, no-landmark, no-contour, fast variants.
        assertEquals(List.of(P4_2.NO_CLASSIFICATIONS, R4_2.NO_LANDMARKS, Q4_2.NO_CONTOURS, S4_2.FAST),
                List.of(light.classificationMode, light.landmarkMode, light.contourMode, light.performanceMode));
        assertEquals(0, ((LogEvent) logger.logged.get(1)[0]).isCreate);

        // Advancing the main looper clock by 31 s moves past the 30 s window, so the same create
        // event is logged again, giving three entries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        bridge.runFaceDetection(new A7(2, 2, 2, 2, true, 0.2f), create, new k5_2());
        assertEquals(3, logged(logger).size());
    }

    @Test
    public void versionFallsBackToTheLookup() throws Exception {
        TaskCompletionSource<String> version = new TaskCompletionSource<>();
        // A failed version task does not stop logging; the entry's version becomes "UNKNOWN".
        version.setException(new Exception("no version"));
        t7 logger = new t7("face-lib", version.getTask());
        new DelegatingBridge(logger).runFaceDetection(new A7(0, 0, 0, 0, false, 0.1f),
                l5_2.OPTIONAL_MODULE_FACE_DETECTION_CREATE, new k5_2());
        assertEquals("UNKNOWN", logged(logger).get(0)[2]);
    }
}
