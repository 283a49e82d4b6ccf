/*
 * Runs after a drag to move the bubble horizontally to whichever side of the screen holds its
 * center, using the service's screen bounds or the fallback bounds. Only x changes; y stays where
 * the drag left it, and a margin of 24 pixels is kept from the edge.
 */
package app.overlay.bubble;

import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BubbleSnapTask implements Function0 {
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

  // Snaps the bubble to the nearer horizontal screen edge with a 24px margin
  @Override
  @NonNull
  public final Object invoke() {
    WindowManager manager = this.windowManager;
    BubbleTouchLayout view = this.bubbleView;
    ScreenBounds bounds = this.service.screenBounds;
    if (bounds == null) {
      bounds = this.defaultBounds;
    }

    WindowManager.LayoutParams layoutParams = this.params;
    int snappedX;
    // Compares the bubble's center with the screen's center, and a tie goes right. With width 1080
    // and bubbleWidth 150, x 700 gives center 775 >= 540, so x becomes 1080 - 150 - 24 = 906.
    if (layoutParams.x + bounds.bubbleWidth / 2 >= bounds.width / 2) {
      int width = bounds.width;
      snappedX = width - bounds.bubbleWidth - 24;
      // On a screen barely wider than the bubble, the right-side position can fall below the
      // margin, for example 160 - 150 - 24 = -14, so it is raised to 24.
      if (snappedX < 24) {
        snappedX = 24;
      }
    } else {
      snappedX = 24;
    }

    layoutParams.x = snappedX;

    try {
      manager.updateViewLayout(view, layoutParams);
    } catch (Exception e) {
      Log.w("QuickBubbleOverlay", "Snap bubble error: " + e.getMessage());
    }
    return Unit.INSTANCE;
  }

  public BubbleSnapTask(@NonNull QuickBubbleOverlayService service, @NonNull ScreenBounds defaultBounds, @NonNull WindowManager.LayoutParams params, @NonNull WindowManager windowManager, @NonNull BubbleTouchLayout bubbleView) {
    super();
    this.service = service;
    this.defaultBounds = defaultBounds;
    this.params = params;
    this.windowManager = windowManager;
    this.bubbleView = bubbleView;
  }
}
