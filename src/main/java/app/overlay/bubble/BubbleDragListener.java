/*
 * Serves as the bubble view's drag callback. Each call shifts the window position by the given
 * delta, clamps it with the service's current screen bounds or the fallback bounds, and pushes the
 * result to the WindowManager. The same LayoutParams object is reused, so every move builds on the
 * position the previous call stored.
 */
package app.overlay.bubble;

import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BubbleDragListener implements Function2 {
  @NonNull
  public final QuickBubbleOverlayService service;
  @NonNull
  public final ScreenBounds defaultBounds;
  @NonNull
  public final WindowManager.LayoutParams params;
  @NonNull
  public final WindowManager windowManager;
  @NonNull
  public final BubbleTouchLayout bubbleView;

  // Moves the bubble by the drag delta, kept inside the screen bounds
  @Override
  @NonNull
  public final Object invoke(Object dx, Object dy) {
    WindowManager manager = this.windowManager;
    BubbleTouchLayout view = this.bubbleView;
    // The deltas arrive boxed as Float, and the int casts below truncate toward zero: a delta of
    // 3.7 moves 3 pixels, -2.9 moves -2, and the fractions are dropped.
    float dxFloat = (Float) dx;
    float dyFloat = (Float) dy;
    // Bounds are read on every call, so a changed screen size takes effect mid-drag; null falls
    // back to the constructor bounds.
    ScreenBounds bounds = this.service.screenBounds;
    if (bounds == null) {
      bounds = this.defaultBounds;
    }

    WindowManager.LayoutParams layoutParams = this.params;
    Pair position = bounds.clamp(layoutParams.x + (int)dxFloat, layoutParams.y + (int)dyFloat);
    int newX = ((Number)position.getFirst()).intValue();
    int newY = ((Number)position.getSecond()).intValue();
    layoutParams.x = newX;
    layoutParams.y = newY;

    try {
      manager.updateViewLayout(view, layoutParams);
    } catch (Exception e) {
      Log.w("QuickBubbleOverlay", "Update bubble layout error: " + e.getMessage());
    }
    return Unit.INSTANCE;
  }

  public BubbleDragListener(@NonNull QuickBubbleOverlayService service, @NonNull ScreenBounds defaultBounds, @NonNull WindowManager.LayoutParams params, @NonNull WindowManager windowManager, @NonNull BubbleTouchLayout bubbleView) {
    super();
    this.service = service;
    this.defaultBounds = defaultBounds;
    this.params = params;
    this.windowManager = windowManager;
    this.bubbleView = bubbleView;
  }
}
