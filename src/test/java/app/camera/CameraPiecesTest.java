/*
 * Robolectric tests for the camera and plugin helpers: the default image-capture options,
 * CameraImage's wrapping of android.media.Image, ImageAvailableListener's closed-state check, the
 * DispatchRunnable kinds (Firebase app creation and callback relays), and
 * ErrorReport.describeThrowable. Images and callbacks are anonymous stubs that record what they
 * receive into the shared seen list. This lets each test assert both what reached the stubs and in
 * what order.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.TotalCaptureResultBuilder;

import P.N0_2;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageInputConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.UseCaseConfig;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import coreplugin.ConfigOptions;
import coreplugin.FirebaseAuthHelper;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.PigeonInitializeResponse;
import io.flutter.plugin.common.MethodChannel;
import messaging.PluginHolder;
import reader.CaptureSessionState;
import selection.CaptureRequestConfig;
import selection.CaptureSource;
import session.CameraCallbackWrapper;

@RunWith(RobolectricTestRunner.class)
public class CameraPiecesTest {

    /**
     * Holds stub calls in order. JUnit creates a fresh test instance per method, so each test
     * starts with an empty list.
     */
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void defaultOptionsHoldTheCaptureDefaults() {
        // defaultOptions holds exactly six options, and the checks below cover each of them.
        ImageCaptureConfig options = CameraDefaults.defaultOptions;
        assertEquals(4, (int) options.retrieveOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY));
        assertSame(N0_2.STILL_CAPTURE, options.retrieveOption(UseCaseConfig.OPTION_CAPTURE_TYPE));
        assertEquals(0, (int) options.retrieveOption(ImageOutputConfig.OPTION_TARGET_ROTATION));
        CaptureRequestConfig config = options.retrieveOption(ImageOutputConfig.OPTION_RESOLUTION_SELECTOR);
        assertEquals(List.of(CaptureSource.DEFAULT, 0), List.of(config.source, config.mode));
        assertEquals(0, (int) options.retrieveOption(ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE));
        assertSame(InputDefaults.DEFAULT, options.retrieveOption(ImageInputConfig.OPTION_INPUT_DYNAMIC_RANGE));
        assertEquals(6, options.listOptions().size());
    }

    /**
     * A fake 640x480 Image in format 35 (ImageFormat.YUV_420_888) with timestamp 99 and the given
     * planes. Its close() records "closed" so the test can see the call was passed through.
     */
    private Image image(Image.Plane[] planes) {
        return new Image() {
            public int getFormat() { return 35; }
            public int getWidth() { return 640; }
            public int getHeight() { return 480; }
            public long getTimestamp() { return 99L; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Image.Plane[] getPlanes() { return planes; }
            public void close() { seen.add("closed"); }
        };
    }

    @Test
    public void cameraImageAnswersFromItsImage() {
        Image.Plane plane = new Image.Plane() {
            public int getRowStride() { return 640; }
            public int getPixelStride() { return 1; }
            public java.nio.ByteBuffer getBuffer() { return null; }
        };
        // CameraImage reads size, format and timestamp from the wrapped Image and wraps each plane
        // in an ImagePlane that keeps the original plane.
        CameraImage camera = new CameraImage(image(new Image.Plane[] {plane}));
        assertEquals(List.of(640, 480, 35, 99L), List.of(camera.getWidth(), camera.getHeight(), camera.getFormat(), camera.getImageInfo().timestamp()));
        assertSame(plane, ((ImagePlane) camera.getPlanes()[0]).plane);
        assertEquals(640, camera.getPlanes()[0].getRowStride());
        // A null plane array becomes an empty array, not an exception.
        assertEquals(0, new CameraImage(image(null)).getPlanes().length);
        // close() is forwarded to the wrapped Image.
        camera.close();
        assertEquals(List.of("closed"), seen);
    }

    @Test
    public void imageWorkRunsOnlyWhileTheStateIsOpen() {
        CaptureSessionState state = new CaptureSessionState();
        // Runnable::run makes the executor direct, so the work runs inside onImageAvailable. The
        // null image shows that the image is not needed for this check.
        ImageAvailableListener listener = new ImageAvailableListener(state, Runnable::run, seen::add);
        listener.onImageAvailable(null);
        state.closed = true;
        // Once state.closed is set, the work is skipped, so seen holds the state only from the
        // first call.
        listener.onImageAvailable(null);
        assertEquals(List.of(state), seen);
    }

    /**
     * Runs kind 3 synchronously and returns the task's result, or the failure's cause so the test
     * can check its message.
     */
    private static Object initialize(String apiKey, String appId, String name) throws InterruptedException {
        ConfigOptions options = new ConfigOptions();
        options.apiKey = apiKey;
        options.appId = appId;
        // On success, the helper caches authDomain under the app name.
        options.authDomain = "example.test";
        TaskCompletionSource<Object> completion = new TaskCompletionSource<>();
        new DispatchRunnable(new FirebaseAuthHelper(RuntimeEnvironment.getApplication()), options, name, completion, 3).run();
        try {
            return completion.getTask().get();
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void kind3MakesTheAppOrReportsTheMissingValue() throws Exception {
        // A valid key and app id produce a FirebaseApp named main with those options, and its auth
        // domain is cached.
        FirebaseApp app = ((PigeonInitializeResponse) initialize("key", "1:2:android:3", "main")).app;
        assertEquals(List.of("main", "key", "1:2:android:3"), List.of(app.getName(), app.getOptions().getApiKey(), app.getOptions().getApplicationId()));
        assertEquals("example.test", FirebaseAuthHelper.cache.get("main"));
        // A null key or an empty app id fails with a message naming the missing value and caches
        // nothing for that name.
        assertEquals("ApiKey must be set.", ((Exception) initialize(null, "1:2:android:3", "b")).getMessage());
        assertEquals("ApplicationId must be set.", ((Exception) initialize("key", "", "c")).getMessage());
        assertTrue(!FirebaseAuthHelper.cache.containsKey("b") && !FirebaseAuthHelper.cache.containsKey("c"));
    }

    @Test
    public void kinds0145ReachTheirCallbacks() {
        J.C_2 result = new J.C_2() {};
        // Kind 0 hands the result to the TaskCallback through the given executor, which here is
        // direct.
        new DispatchRunnable(new FirebaseCallback(), result, (java.util.concurrent.Executor) Runnable::run,
                (callbacks.TaskCallback) seen::add, 0).run();
        MethodChannel.Result reply = new MethodChannel.Result() {
            public void success(Object value) {}
            public void error(String code, String message, Object details) { seen.addAll(List.of(code, message, details)); }
            public void notImplemented() {}
        };
        // Kind 1 forwards the code, message and details to the MethodChannel.Result held two
        // PluginHolders deep.
        new DispatchRunnable(new PluginHolder(new PluginHolder(reply)), "E1", "failed", 7, 1).run();
        CameraCallbackWrapper wrapper = new CameraCallbackWrapper(new CameraCaptureSession.CaptureCallback() {
            public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest r, TotalCaptureResult t) { seen.add(t); }
            public void onCaptureFailed(CameraCaptureSession s, CaptureRequest r, CaptureFailure f) { seen.add(f); }
        });
        TotalCaptureResult total = TotalCaptureResultBuilder.newBuilder().build();
        CaptureFailure failure = new CaptureFailure(null, 0, false, 1, 2, null);
        // Kinds 4 and 5 relay a completed result and a failure to the wrapped CaptureCallback. The
        // session and request may be null here.
        new DispatchRunnable(wrapper, null, null, total, 4).run();
        new DispatchRunnable(wrapper, null, null, failure, 5).run();
        // The order in seen shows that each kind reached its target, in call order.
        assertEquals(List.of(result, "E1", "failed", 7, total, failure), seen);
    }

    @Test
    public void describeThrowableGivesThreeStrings() {
        // describeThrowable returns the throwable's toString, its simple class name, and a text
        // that starts with the cause and then the stack trace.
        List<?> report = ErrorReport.describeThrowable(new IllegalStateException("bad", new Error("root")));
        assertEquals(List.of("java.lang.IllegalStateException: bad", "IllegalStateException"), report.subList(0, 2));
        assertTrue(((String) report.get(2)).startsWith("Cause: java.lang.Error: root, Stacktrace: java.lang.IllegalStateException: bad"));
    }
}
