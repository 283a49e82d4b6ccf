/*
 * Adapts one `delegate` object to several Android, CameraX, MapLibre, ML Kit, Flutter and Play
 * services callback interfaces. Each method casts `delegate` to the type that method needs, so an
 * instance works only for the calls that match what it holds. The constructors set that object:
 * one takes it directly, the no-argument one leaves it null, and the `Int` one picks between a new
 * options bundle and a device quirk. The methods share no state except `delegate` and the static
 * cursor table, which `showSystemCursor` fills on its first use.
 */
package app.bridge

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle

import android.os.Parcel
import android.os.SystemClock
import android.view.PointerIcon

import app.camera.CameraListener

import callbacks.ResultCallback

import channels.ChannelReply

import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.mlkit_vision_face_bundled.A7
import com.google.android.gms.internal.mlkit_vision_face_bundled.O4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.P4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.Q4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.R4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.S4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.T4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.k5_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.l5_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.r7
import com.google.android.gms.internal.mlkit_vision_face_bundled.t7
import com.google.android.gms.tasks.TaskCompletionSource

import android.os.OutcomeReceiver

import config.ConfigHolder

import credentials.CredentialRequest

import cursor.CursorViewDelegate
import cursor.MouseCursorHandler

import executors.BackgroundExecutor

import facedetection.FaceOptionsBuilder

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.editing.g_2

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import com.google.android.gms.tasks.OnFailureListener

import logging.LogEvent

import maps.StringIntMap

import org.maplibre.android.location.LocationComponent
import org.maplibre.android.location.engine.LocationEngineCallback
import org.maplibre.android.location.engine.LocationEngineResult
import org.maplibre.android.log.Logger

import parcels.ParcelHelper

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks

import restore.RestoreCallbackStub
import restore.RestoreCredentialClient
import restore.ServiceProxy

import support.EventDetails

import com.google.android.gms.common.internal.LibraryVersion

import views.HostView

/**
 * One instance serves a single role. Calling a method whose cast does not match the held object
 * throws `ClassCastException`, and a null delegate fails every non-null cast.
 */
class DelegatingBridge : MethodChannel.MethodCallHandler,
    LocationEngineCallback<LocationEngineResult>,
    Flow<Any?>,
    OutcomeReceiver<Any?, Throwable>,
    RemoteCall<Any?, Any?>,
    OnFailureListener,
    CameraListener {
    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * Leaves `delegate` null, so it has to be assigned before any method that casts it is called.
     */
    constructor()

    /**
     * Kind 10 creates an empty `MutableOptionsBundle` for the config methods. Any other value, for
     * example 3, stores the `ExtraCroppingQuirk` lookup, which the nullable cast allows to be
     * null.
     */
    constructor(kind: Int) {
        when (kind) {
            10 -> {
                delegate = MutableOptionsBundle.create()
            }
            else -> {
                val quirk = DeviceQuirks.get(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
                delegate = quirk
            }
        }
    }

    /**
     * Collection goes through `ResultCallback`, so every value the delegate emits reaches
     * `collector` through that wrapper rather than directly.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        @Suppress("UNCHECKED_CAST")
        (delegate as Flow<Any?>).collect(ResultCallback(collector, 2))
    }

    /**
     * Completing resumes any coroutine awaiting the deferred. A second completion call is ignored.
     */
    override fun onResult(result: Any?) {
        (delegate as CompletableDeferred<Any?>).complete(null)
    }

    /**
     * The awaiting coroutine rethrows `error` when it resumes.
     */
    override fun onError(error: Throwable) {
        (delegate as CompletableDeferred<Any?>).completeExceptionally(error)
    }

    /**
     * Sends `request` as a binder transaction on the client's service. The reply arrives later
     * through `RestoreCallbackStub`, which holds the `TaskCompletionSource` that the caller's task
     * is tied to.
     */
    override fun accept(client: Any?, completionSource: Any?) {
        val request = delegate as CredentialRequest
        val gmsClient = client as RestoreCredentialClient
        val source = completionSource as TaskCompletionSource<*>
        val callback = RestoreCallbackStub(2, source)
        val service = gmsClient.j() as ServiceProxy
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
        val flag = ParcelHelper.initFlag
        // The 1 is written as the presence marker that comes before the parcelable request in this
        // parcel layout.
        parcel.writeInt(1)
        request.writeToParcel(parcel, 0)
        // The callback binder goes last, after the request, matching the order in which the
        // service reads the parcel.
        parcel.writeStrongBinder(callback)
        // transaction 2 on the restore credential service
        service.transact(parcel, 2)
    }

    /**
     * Maps a cursor name to a system pointer type id and sets that icon on the view. The name
     * table is built only once and is shared through `MouseCursorHandler.systemCursors`. Some
     * names share an id: `resizeColumn`, `resizeLeft`, `resizeLeftRight` and `resizeRight` all map
     * to 1014.
     */
    fun showSystemCursor(kind: String) {
        val viewDelegate = (delegate as MouseCursorHandler).viewDelegate as CursorViewDelegate
        val basic = 1000
        if (MouseCursorHandler.systemCursors == null) {
            val cursors = StringIntMap(6)
            cursors.put("alias", 1010)
            cursors.put("allScroll", 1013)
            cursors.put("basic", basic)
            cursors.put("cell", 1006)
            cursors.put("click", 1002)
            cursors.put("contextMenu", 1001)
            cursors.put("copy", 1011)
            cursors.put("forbidden", 1012)
            cursors.put("grab", 1020)
            cursors.put("grabbing", 1021)
            cursors.put("help", 1003)
            cursors.put("move", 1013)
            cursors.put("none", 0)
            cursors.put("noDrop", 1012)
            cursors.put("precise", 1007)
            cursors.put("text", 1008)
            cursors.put("resizeColumn", 1014)
            cursors.put("resizeDown", 1015)
            cursors.put("resizeDownLeft", 1016)
            cursors.put("resizeDownRight", 1017)
            cursors.put("resizeLeft", 1014)
            cursors.put("resizeLeftRight", 1014)
            cursors.put("resizeRight", 1014)
            cursors.put("resizeRow", 1015)
            cursors.put("resizeUp", 1015)
            cursors.put("resizeUpDown", 1015)
            cursors.put("resizeUpLeft", 1017)
            cursors.put("resizeUpRight", 1016)
            cursors.put("resizeUpLeftDownRight", 1017)
            cursors.put("resizeUpRightDownLeft", 1016)
            cursors.put("verticalText", 1009)
            cursors.put("wait", 1004)
            cursors.put("zoomIn", 1018)
            cursors.put("zoomOut", 1019)
            MouseCursorHandler.systemCursors = cursors
        }
        // Unknown names fall back to the `basic` value. For example, "grab" gives 1020 and
        // "unknownName" gives 1000.
        val type = MouseCursorHandler.systemCursors.getOrDefault(kind, basic) as Int
        // The same `viewDelegate` must also be a `HostView`, because its context is needed to load
        // the icon.
        viewDelegate.setPointerIcon(PointerIcon.getSystemIcon((viewDelegate as HostView).context, type))
    }

    /**
     * Only logs the failure. No retry is made, and the component keeps its last location.
     */
    override fun onFailure(exception: Exception) {
        Logger.e("Mbgl-LocationComponent", "Failed to obtain location update", exception)
    }

    /**
     * The holder wraps an `OptionsBundle` built from the mutable delegate, so it works only on
     * instances made with kind 10 or given a `MutableOptionsBundle`.
     */
    fun createConfigHolder(): ConfigHolder {
        return ConfigHolder(OptionsBundle.from(delegate as MutableOptionsBundle))
    }

    /**
     * The component is held weakly. Once it has been collected, `get()` returns null and the
     * update is dropped.
     */
    override fun onSuccess(result: LocationEngineResult) {
        val component = (delegate as WeakReference<*>).get() as LocationComponent?
        if (component != null) {
            component.updateLocation(result.lastLocation, false)
        }
    }

    /**
     * Returns the held bundle itself, so edits made by the caller change this instance's
     * `delegate`.
     */
    override fun getMutableConfig(): MutableOptionsBundle {
        return delegate as MutableOptionsBundle
    }

    /**
     * Turns the `A7` fields into face detector options, then logs the event through the `t7`
     * delegate. For each of `o`, `n`, `p` and `m`, the value 2 selects the all or accurate mode
     * and any other value selects the none or fast mode. For example, `o` = 2 gives
     * `ALL_CLASSIFICATIONS` and `o` = 1 gives `NO_CLASSIFICATIONS`.
     */
    fun runFaceDetection(options: A7, event: l5_2, details: k5_2) {
        val builder = FaceOptionsBuilder()
        builder.classificationMode = if (options.o == 2) {
            P4_2.ALL_CLASSIFICATIONS
        } else {
            P4_2.NO_CLASSIFICATIONS
        }
        builder.landmarkMode = if (options.n == 2) {
            R4_2.ALL_LANDMARKS
        } else {
            R4_2.NO_LANDMARKS
        }
        builder.contourMode = if (options.p == 2) {
            Q4_2.ALL_CONTOURS
        } else {
            Q4_2.NO_CONTOURS
        }

        builder.performanceMode = if (options.m == 2) {
            S4_2.ACCURATE
        } else {
            S4_2.FAST
        }
        builder.minFaceSize = options.r
        builder.trackingEnabled = options.q

        val faceOptions = T4_2(builder)

        // Set to 1 only for `OPTIONAL_MODULE_FACE_DETECTION_CREATE` and 0 for every other event.
        val isCreate = if (event == l5_2.OPTIONAL_MODULE_FACE_DETECTION_CREATE) 1 else 0
        val logger = delegate as t7
        val versionTask = logger.e_2
        // `i` is used as a per-event map of the last logging time. Throttling is therefore tracked
        // separately for each event.
        val lastLogged = logger.i
        val elapsedRealtime: Long = SystemClock.elapsedRealtime()
        // each event is logged at most once every 30 seconds
        if (lastLogged[event] == null || elapsedRealtime - (lastLogged[event] as Long) > TimeUnit.SECONDS.toMillis(30L)) {
            // The time is stamped only when the event passes the throttle, so dropped calls do not
            // push the window forward.
            lastLogged[event] = elapsedRealtime
            val eventBuilder = com.google.android.gms.internal.mlkit_vision_face_bundled.y_2()
            val eventDetails = EventDetails(13, false)
            eventDetails.options = faceOptions
            eventDetails.details = details
            eventBuilder.o = O4_2(eventDetails)
            val logEvent = LogEvent(eventBuilder, isCreate)
            // `isSuccessful` is also false while the task is still pending, so early calls use the
            // `LibraryVersion` lookup for `g`.
            val version: String = if (versionTask.isSuccessful) {
                versionTask.result as String
            } else {
                LibraryVersion.getInstance().getVersion(logger.g)
            }
            val task = r7(logger, logEvent, event, version, 0)
            // The `r7` task runs later on the background executor. Throttled calls build no event
            // at all.
            BackgroundExecutor.INSTANCE.execute(task)
            return
        }
    }

    /**
     * Inserts every option of `config` into the delegate bundle with the same priority it has in
     * `config`.
     */
    fun applyConfig(config: Config) {
        for (option in config.listOptions()) {
            @Suppress("UNCHECKED_CAST")
            val typedOption = option as Config.Option<Any>
            (delegate as MutableOptionsBundle).insertOption(typedOption, config.getOptionPriority(typedOption), config.retrieveOption(typedOption))
        }
    }

    /**
     * Handles only spell-check requests from the Flutter channel. The reply is sent through
     * `result` cast to `ChannelReply`.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val channel = delegate as SpellCheckBridge
        // With no handler set, the method returns before making any call on `result`.
        if (channel.spellCheckHandler == null) {
            return
        }
        val message = call.method
        val arguments = call.arguments
        // Any method name other than the spell-check one gets a not-implemented reply.
        if (message != "SpellCheck.initiateSpellCheck") {
            (result as ChannelReply).notImplemented()
            return
        }
        try {
            // The arguments are read as a list of [locale, text]. Only an `IllegalStateException`
            // is turned into an error reply below.
            val list = arguments as ArrayList<*>
            val locale = list.get(0) as String
            val text = list.get(1) as String
            (channel.spellCheckHandler as g_2).a(locale, text, result as ChannelReply)
            return
        } catch (e: IllegalStateException) {
            val message = e.message
            (result as ChannelReply).error("error", message, null)
            return
        }
    }
}
