/*
 * Packs one deferred call and up to three arguments into a Runnable, so it can be handed to an
 * executor or thread and run later. The constructor stores the target, the arguments and a kind
 * code. run switches on kind, casts the stored objects to the types that branch expects and makes
 * the call. A kind that doesn't match the stored arguments fails with a ClassCastException only
 * when run executes.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Looper;
import android.widget.LinearLayout;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.PigeonInitializeResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import messaging.PluginHolder;
import imaging.CaptureSessionHolder;
import session.CameraCallbackWrapper;
import callbacks.TaskCallback;
import coreplugin.AuthTask;
import coreplugin.ConfigOptions;
import coreplugin.FirebaseAuthHelper;

import kotlin.jvm.internal.Ref;

public final class DispatchRunnable implements Runnable {

    /**
     * Values 0 to 4 select a branch; any other value falls through to the capture-failure branch.
     */
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public DispatchRunnable(Object target, Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    // kind selects which deferred call is run with the stored arguments
    @Override
    public final void run() {
        int height;
        switch (kind) {
            case 0: {
                // Kind 0 passes the three arguments unchanged to deliver on the target.
                FirebaseCallback capture = (FirebaseCallback) target;
                J.C_2 result = (J.C_2) arg1;
                Executor executor = (Executor) arg2;
                TaskCallback taskCallback = (TaskCallback) arg3;
                capture.deliver(result, executor, taskCallback);
                return;
            }
            case 1:
                PluginHolder holder = (PluginHolder) target;
                String code = (String) arg1;
                String message = (String) arg2;
                Object callback = arg3;
                ((PluginHolder) holder.target).forward(code, message, callback);
                return;
            case 2:
                LinearLayout linearLayout = (LinearLayout) target;
                Ref.IntRef bubble = (Ref.IntRef) arg1;
                QuickBubbleOverlayService service = (QuickBubbleOverlayService) arg2;
                Map<String, Object> tripData = (Map<String, Object>) arg3;

                Map data = QuickBubbleOverlayService.tripOfferData;
                // Kind 2 prefers the layout's current height and falls back to the last height
                // remembered in bubble while the layout is still 0. For example, layout height 0
                // with bubble 180 gives 180, and layout height 240 gives 240, which is also
                // written back to bubble for later calls.
                int measuredHeight = linearLayout.getHeight();
                if (measuredHeight > 0) {
                    height = linearLayout.getHeight();
                } else {
                    height = bubble.element;
                }
                int resolvedHeight = height;
                // A result of 0 or less is not stored, so bubble keeps the last good height.
                if (resolvedHeight > 0) {
                    bubble.element = resolvedHeight;
                }
                // Without a map instance, nothing is rendered.
                if (service.mapInstance != null) {
                    service.renderMapEntities(service.mapInstance, tripData, resolvedHeight);
                    return;
                }
                return;
            case 3: {
                FirebaseAuthHelper plugin = (FirebaseAuthHelper) target;
                ConfigOptions configOptions = (ConfigOptions) arg1;
                String appName = (String) arg2;
                TaskCompletionSource<Object> completion = (TaskCompletionSource<Object>) arg3;
                HashMap cache = FirebaseAuthHelper.cache;
                plugin.getClass();
                try {
                    String apiKey = configOptions.apiKey;
                    // A missing apiKey or appId throws here, and the catch below reports it
                    // through completion.setException.
                    Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.");
                    String appId = configOptions.appId;
                    Preconditions.checkNotEmpty(appId, "ApplicationId must be set.");
                    String databaseUrl = configOptions.databaseUrl;
                    String senderId = configOptions.messagingSenderId;
                    String projectId = configOptions.projectId;
                    String storageBucket = configOptions.storageBucket;
                    String trackingId = configOptions.trackingId;
                    // The optional fields may be null here; only apiKey and appId were checked.
                    FirebaseOptions firebaseOptions = new FirebaseOptions(appId, apiKey, databaseUrl, trackingId, senderId, storageBucket, projectId);
                    try {
                        // Looper.prepare throws when the thread already has a Looper, so that case
                        // is ignored and the existing Looper is kept.
                        Looper.prepare();
                    } catch (Exception ignored) {}
                    String authDomain = configOptions.authDomain;
                    // The auth domain is cached under the app name before the app is created.
                    if (authDomain != null) {
                        FirebaseAuthHelper.cache.put(appName, authDomain);
                    }
                    FirebaseApp firebaseApp = FirebaseApp.initializeApp(plugin.context, firebaseOptions, appName);
                    TaskCompletionSource<Object> initTask = new TaskCompletionSource<>();
                    // Auth setup runs on the shared cached thread pool with its own completion
                    // source.
                    FlutterFirebasePlugin.cachedThreadPool.execute(new AuthTask(plugin, firebaseApp, initTask));
                    // Tasks.await blocks this thread until initTask finishes and rethrows its
                    // failure, which then reaches the catch below. It also throws when called on
                    // the main thread.
                    completion.setResult((PigeonInitializeResponse) Tasks.await(initTask.getTask()));
                    return;
                } catch (Exception e) {
                    // Any failure, including the precondition checks, ends the caller's task with
                    // that exception instead of propagating it.
                    completion.setException(e);
                    return;
                }
            }
            case 4:
                CaptureSessionHolder completedHolder = (CaptureSessionHolder) target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) arg1;
                CaptureRequest captureRequest = (CaptureRequest) arg2;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) arg3;
                ((CameraCallbackWrapper) completedHolder).callback.onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
                return;
            default:
                CaptureSessionHolder failedHolder = (CaptureSessionHolder) target;
                CameraCaptureSession failedSession = (CameraCaptureSession) arg1;
                CaptureRequest failedRequest = (CaptureRequest) arg2;
                CaptureFailure captureFailure = (CaptureFailure) arg3;
                ((CameraCallbackWrapper) failedHolder).callback.onCaptureFailed(failedSession, failedRequest, captureFailure);
                return;
        }
    }
}
