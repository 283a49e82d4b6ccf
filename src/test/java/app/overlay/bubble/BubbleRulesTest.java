/*
 * Tests three bubble rules on their own, with no window shown: clamping a bubble position so the
 * whole bubble stays on screen, snapping the bubble to a side edge with a margin, and the
 * countdown's label and progress on a tick. A service built by Robolectric serves only as the
 * context and the window manager.
 */
package app.overlay.bubble;

import static org.junit.Assert.assertEquals;

import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class BubbleRulesTest {
  private final QuickBubbleOverlayService service =
      Robolectric.buildService(QuickBubbleOverlayService.class).create().get();

  /**
   * Turns the kotlin Pair that clamp returns into a List, so assertEquals can compare both
   * coordinates at once.
   */
  private static List<Object> clamp(ScreenBounds bounds, int x, int y) {
    Pair position = bounds.clamp(x, y);
    return List.of(position.getFirst(), position.getSecond());
  }

  @Test
  public void clampKeepsTheWholeBubbleOnScreen() {
    ScreenBounds bounds = new ScreenBounds(1080, 1920, 150, 150);
    assertEquals(List.of(500, 600), clamp(bounds, 500, 600));
    assertEquals(List.of(0, 0), clamp(bounds, -10, -5));
    // The farthest allowed position is the screen size minus the bubble size: 1080 − 150 = 930 and
    // 1920 − 150 = 1770.
    assertEquals(List.of(930, 1770), clamp(bounds, 2000, 3000));
    // A 100×100 screen is smaller than the 150×150 bubble, and the expected result then pins the
    // bubble to the origin.
    assertEquals(List.of(0, 0), clamp(new ScreenBounds(100, 100, 150, 150), 40, 40));
  }

  /**
   * Runs one snap with y fixed at 77, checks that snapping leaves y alone, and returns the x the
   * snap chose.
   */
  private int snap(ScreenBounds bounds, int x) {
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.x = x;
    params.y = 77;
    new BubbleSnapTask(service, bounds, params, service.getSystemService(WindowManager.class),
        new BubbleTouchLayout(service)).invoke();
    assertEquals(77, params.y);
    return params.x;
  }

  @Test
  public void snapGoesToTheNearerSideWithMargin() {
    ScreenBounds bounds = new ScreenBounds(1080, 1920, 150, 150);
    // The right-edge value is 1080 − 150 − 24 = 906, and the left-edge value is the 24 margin.
    assertEquals(906, snap(bounds, 500));
    assertEquals(24, snap(bounds, 400));
    // On a screen only 180 wide, the expected result is the left margin, not 180 − 150 − 24.
    assertEquals(24, snap(new ScreenBounds(180, 400, 150, 150), 100));
  }

  @Test
  public void countdownShowsFareAndWholeSecondsLeft() {
    ProgressBar progress = new ProgressBar(service, null, android.R.attr.progressBarStyleHorizontal);
    progress.setMax(150);
    TextView label = new TextView(service);
    // A fare of 1250 cents shows as "12.50". A tick with 14999 ms left on a 15000 ms timer shows
    // 14 whole seconds, because the fraction is dropped. The bar reads 149 of 150.
    new TripCountdownTimer(progress, 1250, label, "T7", service, 15000).onTick(14999);
    assertEquals("Aceptar viaje por S/ 12.50 (14s)", label.getText().toString());
    assertEquals(149, progress.getProgress());
  }
}
