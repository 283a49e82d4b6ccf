/*
 * Tests the overlay service end to end. Channel calls made as Dart on a set-up MainActivity's main
 * engine start service intents. The test delivers each intent by hand to a service instance it
 * built itself. It then finds the overlay-type windows in the shadow WindowManager and their text
 * views by exact text, clicks or touches them, and moves the main looper clock to drive countdowns
 * and timeouts. It checks the actions sent back to Dart, the windows left open, and the service's
 * bubbleShown and tripOfferData state.
 */
package com.evrevo.driver.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.overlay.bubble.BubbleTouchLayout;
import app.overlay.bubble.ScreenBounds;

import com.evrevo.driver.MainActivity;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.dart.Reply;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class QuickBubbleOverlayServiceTest {
  /**
   * The accept button's label at the full 15 s of an offer built by offer().
   */
  private static final String ACCEPT = "Aceptar viaje por S/ 12.50 (15s)";
  private DartMessenger messenger;
  private QuickBubbleOverlayService service;

  @Before
  public void setUp() {
    // The overlay permission is granted unless a test revokes it.
    ShadowSettings.setCanDrawOverlays(true);
    // Drawing frames then leave the clock alone, so the countdown starts at its full time.
    ShadowChoreographer.setFrameDelay(Duration.ZERO);
    messenger = Robolectric.buildActivity(MainActivity.class).setup().get().engine.c.r;
    service = Robolectric.buildService(QuickBubbleOverlayService.class).create().get();
  }

  // Acts as Dart, then hands every intent the handler started to the live service.
  private Reply call(String method, Object args) {
    Reply reply = messenger.callFromDart("com.evrevo.driver/app_launcher", method, args);
    Intent intent;
    // Delivers every queued service intent in order, so a call that starts several commands has
    // them all applied before the reply is checked.
    while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
      service.onStartCommand(intent, 0, 1);
    }
    // Runs the tasks the commands posted to the main looper, without moving the clock.
    idle(0);
    return reply;
  }

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  // The overlay windows, without the activity's own window.
  private List<View> windows() {
    // Keeps only the TYPE_APPLICATION_OVERLAY windows, which are the ones the service adds.
    return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews()
        .stream().filter(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type
            == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY).toList();
  }

  private TextView view(String text) {
    for (View window : windows()) {
      TextView found = find(window, text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * A depth-first search that matches the full text exactly. It returns null when no view in the
   * tree matches.
   */
  private static TextView find(View view, String text) {
    if (view instanceof TextView textView && textView.getText().toString().equals(text)) {
      return textView;
    }
    // The pattern check in the loop condition stops at leaf views, which have no children to
    // visit.
    for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
      TextView found = find(group.getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private Object lastAction() {
    Object[] message = messenger.toDart.get(messenger.toDart.size() - 1);
    // Fails the test if the newest message to Dart is anything but an overlay action.
    assertEquals("onOverlayAction", message[1]);
    return message[2];
  }

  /**
   * A mutable map, so a test can change one coordinate and send it as an update.
   */
  private static Map<String, Object> offer(String tripId) {
    Map<String, Object> offer = new HashMap<>(Map.of("tripId", tripId, "fareCents", 1250, "timeoutSeconds", 15,
        "pickupAddress", "Av. Arequipa 100", "dropoffAddress", "Jr. Lampa 200"));
    offer.putAll(Map.of("pickupLat", -12.05, "pickupLng", -77.04, "dropoffLat", -12.1, "dropoffLng", -77.03));
    return offer;
  }

  private static void touch(View view, int action, float x, float y) {
    // Uses downTime 0, the current uptime and metaState 0. The view receives raw coordinates, not
    // window-relative ones.
    view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
  }

  @Test
  public void tripOfferCountsDownAndAnswersEachButton() {
    assertEquals(true, call("showTripOffer", offer("T7")).value);
    assertNotNull(view(ACCEPT));
    // While an offer card is open, the bubble is not shown.
    assertFalse(service.bubbleShown);
    // After one second, the label reads 14s.
    idle(1000);
    view("Aceptar viaje por S/ 12.50 (14s)").performClick();
    idle(0);
    // The fare comes back as the Long 1250. Accepting closes every overlay window and launches
    // MainActivity with both the new-task and reorder flags.
    assertEquals(Map.of("action", "accept_trip", "tripId", "T7", "fareCents", 1250L), lastAction());
    assertTrue(windows().isEmpty());
    Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
        launch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));

    // A counter bid and an ignore each close the card and bring the bubble back.
    call("showTripOffer", offer("T8"));
    view("Contraofertar").performClick();
    idle(0);
    assertEquals(Map.of("action", "counter_bid", "tripId", "T8", "fareCents", 1250L), lastAction());
    assertTrue(service.bubbleShown);

    call("showTripOffer", offer("T9"));
    view("Ignorar").performClick();
    idle(0);
    assertEquals(Map.of("action", "dismiss_trip", "tripId", "T9"), lastAction());
    assertTrue(service.bubbleShown);

    call("showTripOffer", offer("T10"));
    // When the 15 s timeout runs out, it acts like Ignorar: it sends dismiss_trip, clears the
    // stored offer data and leaves only the bubble window.
    idle(15000);
    assertEquals(Map.of("action", "dismiss_trip", "tripId", "T10"), lastAction());
    assertNull(QuickBubbleOverlayService.tripOfferData);
    assertEquals(1, windows().size());
    assertTrue(service.bubbleShown);
  }

  @Test
  public void tripOfferNeedsDataAndPermission() {
    // With no offer map, the call fails with INVALID_ARGS.
    Reply reply = call("showTripOffer", null);
    assertEquals("INVALID_ARGS", reply.code);
    assertEquals("Offer data required", reply.message);
    // Without the permission, the call still answers true but adds no window.
    ShadowSettings.setCanDrawOverlays(false);
    assertEquals(true, call("showTripOffer", offer("T7")).value);
    assertTrue(windows().isEmpty());
  }

  @Test
  public void closeTripOfferRestoresBubbleOnlyWhenAsked() {
    call("showTripOffer", offer("T7"));
    // When restoreBubble is false, nothing is left on screen.
    call("closeTripOffer", Map.of("restoreBubble", false));
    assertTrue(windows().isEmpty());
    call("showTripOffer", offer("T7"));
    // With no arguments, the bubble is restored.
    call("closeTripOffer", null);
    assertNull(view(ACCEPT));
    assertTrue(service.bubbleShown);
  }

  // The offer map's pins, as drawn by the map view's own drawing.
  private String pins() {
    // The GeoJSON of the "rido-marker-source" features that the offer's map draws.
    return service.mapInstance.l.m("rido-marker-source").featureCollection.toJson();
  }

  @Test
  public void sameTripUpdatesTheShownWindow() {
    call("showTripOffer", offer("T7"));
    View window = windows().get(0);
    Map<String, Object> update = offer("T7");
    update.put("dropoffLat", -12.2);
    call("showTripOffer", update);
    // GeoJSON lists coordinates in longitude, latitude order. The new dropoff pin and the
    // unchanged pickup pin are both drawn.
    assertTrue(pins().contains("[-77.03,-12.2]") && pins().contains("[-77.04,-12.05]"));
    // The same trip reuses the shown window and stores the new map as the offer data, while a
    // different trip replaces the window.
    assertSame(window, windows().get(0));
    assertEquals(1, windows().size());
    assertSame(update, QuickBubbleOverlayService.tripOfferData);
    call("showTripOffer", offer("T8"));
    assertEquals(1, windows().size());
    assertFalse(window == windows().get(0));
  }

  @Test
  public void tripPromptActsClosesAndTimesOut() {
    Map<String, Object> prompt = Map.of("tripId", "T7", "title", "Llegaste", "message", "Pasajero esperando",
        "actions", List.of(Map.of("action", "picked_up", "label", "Recogido")), "timeoutSeconds", 5);
    call("showTripPrompt", prompt);
    assertNotNull(view("Pasajero esperando"));
    view("Recogido").performClick();
    idle(0);
    // The chosen button's action is sent as promptAction, and the prompt closes.
    assertEquals(Map.of("action", "prompt_action", "tripId", "T7", "promptAction", "picked_up"), lastAction());
    assertNull(view("Llegaste"));

    call("showTripPrompt", prompt);
    view("Cerrar").performClick();
    assertNull(view("Llegaste"));
    call("showTripPrompt", prompt);
    call("closeTripPrompt", null);
    assertNull(view("Llegaste"));
    call("showTripPrompt", prompt);
    // A prompt with timeoutSeconds 5 closes by itself after 5 s.
    idle(5000);
    assertNull(view("Llegaste"));
  }

  @Test
  public void bubbleDragsInsideScreenSnapsAndOpensApp() {
    call("showBubble", null);
    assertEquals(true, call("isBubbleVisible", null).value);
    BubbleTouchLayout bubble = (BubbleTouchLayout) windows().get(0);
    WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
    ScreenBounds bounds = service.screenBounds;
    touch(bubble, MotionEvent.ACTION_DOWN, 10, 10);
    // A drag far past the screen is clamped to width − bubbleWidth and height − bubbleHeight.
    touch(bubble, MotionEvent.ACTION_MOVE, 10000, 10000);
    assertEquals(bounds.width - bounds.bubbleWidth, params.x);
    assertEquals(bounds.height - bounds.bubbleHeight, params.y);
    touch(bubble, MotionEvent.ACTION_UP, 10000, 10000);
    // On release, the bubble snaps to the right edge, 24 px in from it.
    assertEquals(bounds.width - bounds.bubbleWidth - 24, params.x);

    // A press and release with no movement counts as a tap. The tap sends open_app and starts the
    // activity.
    touch(bubble, MotionEvent.ACTION_DOWN, 10, 10);
    touch(bubble, MotionEvent.ACTION_UP, 10, 10);
    idle(0);
    assertEquals(Map.of("action", "open_app"), lastAction());
    assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    call("closeBubble", null);
    assertEquals(false, call("isBubbleVisible", null).value);
    assertTrue(windows().isEmpty());
  }

  @Test
  public void closeOverlayWindowHidesOfferThenBubble() {
    call("showTripOffer", offer("T7"));
    call("showBubble", null);
    assertEquals(2, windows().size());
    // One call closes both the offer card and the bubble and clears the offer data.
    call("closeOverlayWindow", null);
    assertTrue(windows().isEmpty());
    assertFalse(service.bubbleShown);
    assertNull(QuickBubbleOverlayService.tripOfferData);
  }
}
