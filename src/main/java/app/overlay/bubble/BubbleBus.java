package app.overlay.bubble;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

// Shared state of the quick bubble overlay and the main-thread dispatch of its actions.
public abstract class BubbleBus {

  @Nullable
  public static volatile QuickBubbleOverlayService bubbleService = null;
  @Nullable
  public static volatile MethodChannel presenter;
  public static HashMap pendingExtras;

  /**
   * Bound to the main looper, so posted work runs on the UI thread whichever thread sends it.
   */
  @NonNull
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());


  // Posts the action name together with its payload to the main thread
  public static void sendAction(@NonNull String action, @NonNull Map<String, Object> map) {
    // Copies the payload so the caller's map is left unchanged; an "action" key already in it is
    // replaced by the action name.
    Map<String, Object> actionMap = new HashMap<>(map);
    actionMap.put("action", action);
    Runnable action1 = new OverlayActionTask(11, actionMap);
    mainHandler.post(action1);
  }

}
