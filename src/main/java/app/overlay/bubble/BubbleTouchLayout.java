/*
 * Turns the bubble container into a tap-or-drag surface that handles down, up, move and cancel
 * itself and reports them through three optional callbacks. A press that never leaves the system
 * touch slop around its down point ends as onTap. Once it leaves, each move sends onDrag the delta
 * since the last reported position, and the release calls onDragEnd.
 */
package app.overlay.bubble;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BubbleTouchLayout extends FrameLayout {
  @Nullable
  public Function0 onTap;
  @Nullable
  public Function2 onDrag;
  @Nullable
  public Function0 onDragEnd;

  public float downRawX = 0.0F;
  public float downRawY = 0.0F;
  public float lastRawX = 0.0F;
  public float lastRawY = 0.0F;
  /**
   * Set from the first move beyond the slop until up or cancel; it decides whether up counts as a
   * tap or as a drag end.
   */
  public boolean dragging;
  public final int touchSlop;

  @Nullable
  public final Function2 getOnDrag() {
    return this.onDrag;
  }

  public final void setOnDrag(@Nullable Function2 onDrag) {
    this.onDrag = onDrag;
  }

  @Nullable
  public final Function0 getOnTap() {
    return this.onTap;
  }

  public final void setOnTap(@Nullable Function0 onTap) {
    this.onTap = onTap;
  }

  @Nullable
  public final Function0 getOnDragEnd() {
    return this.onDragEnd;
  }

  public final void setOnDragEnd(@Nullable Function0 onDragEnd) {
    this.onDragEnd = onDragEnd;
  }

  // Tells taps from drags: a move beyond the touch slop starts a drag
  @Override
  public final boolean dispatchTouchEvent(@NonNull MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    // Action codes: 0 is down, 1 up, 2 move and 3 cancel. Returning true keeps these from child
    // views; other actions go to the default dispatch.
    switch(event.getActionMasked()) {
      case 0:
        this.downRawX = event.getRawX();
        this.downRawY = event.getRawY();
        this.lastRawX = event.getRawX();
        this.lastRawY = event.getRawY();
        this.dragging = false;
        return true;
      case 1:
        if (this.dragging) {
          Function0 dragEnd = this.onDragEnd;
          if (dragEnd != null) {
            dragEnd.invoke();
          }
        } else {
          Function0 tap = this.onTap;
          if (tap != null) {
            tap.invoke();
          }
        }

        this.dragging = false;
        return true;
      case 2:
        float dx = event.getRawX() - this.downRawX;
        float dy = event.getRawY() - this.downRawY;
        // Slop is measured from the down point, but lastRaw only advances while dragging, so the
        // first drag delta covers the whole distance since down. With slop 8, a move to (5,6)
        // gives 7.8 and stays a tap; a later (6,7) gives 9.2, starts the drag and reports (6,7).
        if (!this.dragging && (float)Math.hypot(dx, dy) > (float)this.touchSlop) {
          this.dragging = true;
        }

        if (this.dragging) {
          Function2 drag = this.onDrag;
          if (drag != null) {
            drag.invoke(event.getRawX() - this.lastRawX, event.getRawY() - this.lastRawY);
          }

          this.lastRawX = event.getRawX();
          this.lastRawY = event.getRawY();
        }

        return true;
      case 3:
        // Cancel clears the drag without calling either callback.
        this.dragging = false;
        return true;
      default:
        return super.dispatchTouchEvent(event);
    }
  }

  public BubbleTouchLayout(@NonNull QuickBubbleOverlayService service) {
    super(service);
    this.touchSlop = ViewConfiguration.get(service).getScaledTouchSlop();
  }
}
