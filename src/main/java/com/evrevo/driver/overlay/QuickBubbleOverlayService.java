/*
 * Runs a started service that adds and removes overlay windows through the WindowManager: a
 * draggable bubble, a full-screen trip offer with a map and a countdown panel, and a centred
 * prompt. An intent's action picks the command, and the offer or prompt data is read from its
 * pending static field and cleared before use, so each handover is shown at most once. At most one
 * window of each kind is kept: showing an offer hides the bubble and any earlier offer, and hiding
 * the offer brings the bubble back unless the intent says otherwise. The service registers itself
 * in BubbleBus while it lives, and onDestroy removes every window it still holds.
 */
package com.evrevo.driver.overlay;

import app.camera.DispatchRunnable;
import app.map.view.BubbleBounds;
import app.map.view.MapController;
import app.map.view.MapMarker;
import app.map.view.StopKind;
import app.overlay.bubble.BubbleBus;
import app.overlay.bubble.BubbleClickListener;
import app.overlay.bubble.BubbleDragListener;
import app.overlay.bubble.BubbleLambda;
import app.overlay.bubble.BubbleSnapTask;
import app.overlay.bubble.BubbleTouchLayout;
import app.overlay.bubble.DismissClickListener;
import app.overlay.bubble.DismissCountdownTimer;
import app.overlay.bubble.MapReadyCallback;
import app.overlay.bubble.PanelLayoutListener;
import app.overlay.bubble.PromptClickListener;
import app.overlay.bubble.ReleasePlayerListener;
import app.overlay.bubble.ScreenBounds;
import app.overlay.bubble.TripBidClickListener;
import app.overlay.bubble.TripCountdownTimer;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrevo.driver.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapLibreMapOptions;
import org.maplibre.android.maps.MapView;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

/**
 * Shows the floating windows over other apps: the bubble, the trip offer and the trip prompt.
 * The method-call handler hands offer and prompt data over in the static fields before it starts
 * the matching action.
 */
public final class QuickBubbleOverlayService extends Service {
  private static final String TAG = "QuickBubbleOverlay";
  /**
   * Prefix of every handled action; the full action is this prefix plus the command name, such as
   * SHOW_BUBBLE.
   */
  private static final String ACTION = "com.evrevo.driver.action.";
  private static final int FILL = ViewGroup.LayoutParams.MATCH_PARENT;
  private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

  /**
   * Taken and set to null by onStartCommand before use, so a second start with no new data shows
   * nothing; pendingTripPrompt below works the same way for SHOW_TRIP_PROMPT.
   */
  public static Map pendingTripOffer;
  public static Map pendingTripPrompt;
  // The offer now shown, null when none.
  public static Map tripOfferData;

  /**
   * True after showBubble adds the window; false after any hideBubble call, even one that had no
   * window to remove.
   */
  public boolean bubbleShown;
  public MapLibreMap mapInstance;
  /**
   * Sizes from the latest showBubble; the drag and drag-end handlers get this same instance.
   */
  public ScreenBounds screenBounds;

  private WindowManager windowManager;
  private BubbleTouchLayout bubbleView;
  private View offerView;
  private MapView offerMapView;
  private TripCountdownTimer offerTimer;
  /**
   * Redraws the shown panel when an offer with the same trip id arrives; null whenever no offer is
   * shown.
   */
  private BubbleLambda offerUpdate;
  private MapController offerMap;
  private View promptView;
  private DismissCountdownTimer promptTimer;

  @Override
  public void onCreate() {
    super.onCreate();
    windowManager = getSystemService(WindowManager.class);
    // Registers this instance in BubbleBus; onDestroy clears it only if no other instance has
    // replaced it since.
    BubbleBus.bubbleService = this;
  }

  @Override
  public void onDestroy() {
    // Passing false keeps hideTripOffer from re-adding the bubble that hideBubble removes on the
    // next line.
    hideTripPrompt();
    hideTripOffer(false);
    hideBubble();
    if (BubbleBus.bubbleService == this) {
      BubbleBus.bubbleService = null;
    }
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Only started, never bound: returning null refuses binding.
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent or action becomes an empty string, because a switch on a null String throws;
    // the empty string falls to the default branch.
    String action = intent != null && intent.getAction() != null ? intent.getAction() : "";
    switch (action) {
      case ACTION + "SHOW_BUBBLE":
        showBubble();
        break;
      case ACTION + "HIDE_BUBBLE":
        hideBubble();
        break;
      case ACTION + "SHOW_TRIP_OFFER":
        // Reading and clearing before showing means a repeated start cannot show the same offer
        // twice; with no pending offer the start is ignored.
        Map offer = pendingTripOffer;
        pendingTripOffer = null;
        if (offer != null) {
          showTripOffer(offer);
        }
        break;
      case ACTION + "HIDE_TRIP_OFFER":
        // The bubble comes back unless the intent sets extra_restore_bubble to false.
        hideTripOffer(intent.getBooleanExtra("extra_restore_bubble", true));
        break;
      case ACTION + "SHOW_TRIP_PROMPT":
        Map prompt = pendingTripPrompt;
        pendingTripPrompt = null;
        if (prompt != null) {
          showTripPrompt(prompt);
        }
        break;
      case ACTION + "HIDE_TRIP_PROMPT":
        hideTripPrompt();
        break;
      default:
        break;
    }
    // With START_NOT_STICKY, a service killed by the system is not recreated to receive a null
    // intent.
    return START_NOT_STICKY;
  }

  public void showBubble() {
    // A bubble already on screen is left in place, so repeated SHOW_BUBBLE starts add only one
    // window.
    if (bubbleView != null) {
      return;
    }
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // 56 dp in pixels, rounded: at density 2.625 this gives 147.
    int size = Math.round(56 * metrics.density);
    ScreenBounds bounds = new ScreenBounds(metrics.widthPixels, metrics.heightPixels, size, size);
    screenBounds = bounds;
    WindowManager.LayoutParams params = windowParams(size, size, Gravity.TOP | Gravity.START);
    params.x = 24;
    // Starts 24 px from the left edge and a third of the way down, e.g. y = 800 on a 2400 px tall
    // display.
    params.y = metrics.heightPixels / 3;

    // A solid round placeholder with a short word.
    TextView dot = new TextView(this);
    dot.setText("Abrir");
    dot.setTextColor(Color.WHITE);
    dot.setGravity(Gravity.CENTER);
    GradientDrawable circle = new GradientDrawable();
    circle.setShape(GradientDrawable.OVAL);
    circle.setColor(0xFF1E88E5);
    dot.setBackground(circle);
    BubbleTouchLayout view = new BubbleTouchLayout(this);
    view.addView(dot, new FrameLayout.LayoutParams(size, size));

    // Both drag handlers get the same bounds, params, window manager and view, so they change the
    // one window added below.
    view.setOnDrag(new BubbleDragListener(this, bounds, params, windowManager, view));
    view.setOnDragEnd(new BubbleSnapTask(this, bounds, params, windowManager, view));
    BubbleClickListener openApp = new BubbleClickListener(this, 1);
    // A tap runs the kind 1 click listener with the bubble as its view; returning Unit satisfies
    // the Kotlin function type.
    view.setOnTap(() -> {
      openApp.onClick(view);
      return Unit.INSTANCE;
    });
    windowManager.addView(view, params);
    bubbleView = view;
    bubbleShown = true;
  }

  public void hideBubble() {
    if (bubbleView != null) {
      windowManager.removeView(bubbleView);
      bubbleView = null;
    }
    bubbleShown = false;
  }

  public void showTripOffer(Map offer) {
    // The same trip again only refreshes what the shown window draws.
    if (offerView != null && tripOfferData != null
        && Objects.equals(tripOfferData.get("tripId"), offer.get("tripId"))) {
      // Stored before the redraw so tripOfferData matches what offerUpdate draws; the timer and
      // sound are not restarted for a refresh.
      tripOfferData = offer;
      offerUpdate.invoke(offer);
      return;
    }
    // A new trip replaces the bubble and any old offer window; false stops hideTripOffer from
    // adding the bubble straight back.
    hideBubble();
    hideTripOffer(false);
    tripOfferData = offer;

    String tripId = text(offer, "tripId", "");
    // A numeric fareCents wins; otherwise fare is a whole amount scaled to cents, e.g. fare 7.25
    // gives 725, and a missing fare gives 0.
    long fareCents = offer.get("fareCents") instanceof Number cents
        ? cents.longValue() : Math.round(number(offer, "fare", 0) * 100);
    // Defaults to 15 s; timeoutSeconds 20 gives 20000 ms.
    long timeoutMillis = Math.round(number(offer, "timeoutSeconds", 15) * 1000);
    String styleUrl = text(offer, "styleUrl", MapController.DEFAULT_STYLE);

    FrameLayout root = new FrameLayout(this);
    MapView mapView = new MapView(this, MapLibreMapOptions.createFromAttributes(this));
    mapView.j();
    mapView.h();
    root.addView(mapView, new FrameLayout.LayoutParams(FILL, FILL));

    LinearLayout panel = new LinearLayout(this);
    panel.setOrientation(LinearLayout.VERTICAL);
    panel.setBackgroundColor(Color.WHITE);
    panel.setPadding(32, 32, 32, 32);
    addText(panel, text(offer, "pickupAddress", ""));
    addText(panel, text(offer, "dropoffAddress", ""));
    ProgressBar progress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
    // One progress step per 100 ms, so 15000 ms gives a maximum of 150; the bar starts full.
    progress.setMax((int) (timeoutMillis / 100));
    progress.setProgress(progress.getMax());
    panel.addView(progress);
    // The accept button starts with an empty label and is also handed to the countdown timer
    // created below.
    Button accept = addButton(panel, "", new TripBidClickListener(tripId, fareCents, this, 0));
    addButton(panel, "Contraofertar", new TripBidClickListener(tripId, fareCents, this, 1));
    addButton(panel, "Ignorar", new DismissClickListener(tripId, this, 0));
    root.addView(panel, new FrameLayout.LayoutParams(FILL, WRAP, Gravity.BOTTOM));

    // One height holder shared by every callback that renders the map.
    Ref.IntRef panelHeight = new Ref.IntRef();
    Ref.ObjectRef panelRef = new Ref.ObjectRef();
    panelRef.element = panel;
    panel.addOnLayoutChangeListener(new PanelLayoutListener(panel, panelHeight, this, offer));
    // Posted, so it runs on the main thread only after this method has finished and added the
    // window.
    panel.post(new DispatchRunnable(panel, panelHeight, this, offer, 2));
    offerUpdate = new BubbleLambda(this, panel, panelHeight, 0);
    mapView.a(new MapReadyCallback(this, styleUrl, panelRef, panelHeight, offer));

    windowManager.addView(root, windowParams(FILL, FILL, Gravity.TOP | Gravity.START));
    offerView = root;
    offerMapView = mapView;
    // The timer is created only after the window is added and gets the bar, fare, accept button
    // and trip id.
    offerTimer = new TripCountdownTimer(progress, fareCents, accept, tripId, this, timeoutMillis);
    offerTimer.start();
    playNewTripSound();
  }

  public void hideTripOffer(boolean restoreBubble) {
    // Each part is checked on its own, so a call with no offer shown only clears the state and, if
    // asked, shows the bubble.
    if (offerTimer != null) {
      offerTimer.cancel();
      offerTimer = null;
    }
    if (offerView != null) {
      offerMapView.f();
      windowManager.removeView(offerView);
      offerView = null;
      offerMapView = null;
    }
    // Dropping the controller makes the next offer build a fresh MapController.
    tripOfferData = null;
    mapInstance = null;
    offerMap = null;
    offerUpdate = null;
    if (restoreBubble) {
      showBubble();
    }
  }

  // Draws the pickup and drop-off pins with the map view's own drawing and frames both above the
  // panel.
  public void renderMapEntities(MapLibreMap map, Map extras, int panelHeight) {
    // Reused while one offer stays up, since hideTripOffer sets it back to null.
    if (offerMap == null) {
      offerMap = new MapController(this);
    }
    List<MapMarker> markers = new ArrayList<>();
    addMarker(markers, extras, "pickup", StopKind.PICKUP, "#43A047");
    addMarker(markers, extras, "dropoff", StopKind.DROPOFF, MapController.DEFAULT_MARKER_COLOR);
    // panelHeight is added to the bottom padding so two framed pins stay above the panel; one pin
    // is centred instead, and no pins leave the camera alone.
    offerMap.showTripOffer(map, markers, panelHeight);
  }

  private static void addMarker(List<MapMarker> markers, Map extras, String prefix, StopKind kind, String colour) {
    // A stop is added only when both coordinates are numbers, e.g. pickupLat and pickupLng; a
    // missing or string value drops that stop.
    if (extras.get(prefix + "Lat") instanceof Number lat && extras.get(prefix + "Lng") instanceof Number lng) {
      // The prefix serves as the id, so icon names stay fixed per stop; the label is null.
      markers.add(new MapMarker(prefix, new BubbleBounds(lat.doubleValue(), lng.doubleValue()), kind, colour, null));
    }
  }

  public void showTripPrompt(Map prompt) {
    // Replaces any prompt already shown and cancels its timer first.
    hideTripPrompt();
    String tripId = text(prompt, "tripId", "");
    LinearLayout box = new LinearLayout(this);
    box.setOrientation(LinearLayout.VERTICAL);
    box.setBackgroundColor(Color.WHITE);
    box.setPadding(32, 32, 32, 32);
    addText(box, text(prompt, "title", ""));
    addText(box, text(prompt, "message", ""));
    // Non-list actions and non-map items are skipped; an action without a label shows its action
    // name.
    if (prompt.get("actions") instanceof List actions) {
      for (Object item : actions) {
        if (item instanceof Map action) {
          String name = text(action, "action", "");
          addButton(box, text(action, "label", name), new PromptClickListener(tripId, name, this));
        }
      }
    }
    // The close button is always added, after every action button.
    addButton(box, "Cerrar", new BubbleClickListener(this, 0));
    windowManager.addView(box, windowParams(FILL, WRAP, Gravity.CENTER));
    promptView = box;
    // Defaults to 30 s; timeoutSeconds 10 gives 10000 ms.
    promptTimer = new DismissCountdownTimer(Math.round(number(prompt, "timeoutSeconds", 30) * 1000), this);
    promptTimer.start();
  }

  public void hideTripPrompt() {
    if (promptTimer != null) {
      promptTimer.cancel();
      promptTimer = null;
    }
    if (promptView != null) {
      windowManager.removeView(promptView);
      promptView = null;
    }
  }

  // Plays res/raw/new_trip once; the player releases itself when done.
  private void playNewTripSound() {
    try {
      MediaPlayer player = MediaPlayer.create(this, R.raw.new_trip);
      if (player != null) {
        player.setOnCompletionListener(new ReleasePlayerListener());
        player.start();
      }
    } catch (Exception e) {
      // Any failure is only logged, so the offer stays up without sound.
      Log.w(TAG, "New trip sound error: " + e.getMessage());
    }
  }

  private WindowManager.LayoutParams windowParams(int width, int height, int gravity) {
    // Overlay windows that never take focus, so key input stays with the app below; the
    // translucent format allows see-through pixels.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    params.gravity = gravity;
    return params;
  }

  private void addText(ViewGroup parent, String value) {
    TextView view = new TextView(this);
    view.setText(value);
    view.setTextColor(Color.BLACK);
    parent.addView(view);
  }

  private Button addButton(ViewGroup parent, String label, View.OnClickListener listener) {
    Button button = new Button(this);
    button.setText(label);
    button.setOnClickListener(listener);
    parent.addView(button);
    return button;
  }

  private static String text(Map map, String key, String fallback) {
    Object value = map.get(key);
    // Any non-null value becomes its toString, e.g. a numeric tripId 42 becomes "42"; only a
    // missing or null value gives the fallback.
    return value != null ? value.toString() : fallback;
  }

  private static double number(Map map, String key, double fallback) {
    // Non-numbers, including numeric strings such as "20", give the fallback.
    return map.get(key) instanceof Number value ? value.doubleValue() : fallback;
  }
}
