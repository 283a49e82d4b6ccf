/*
 * Robolectric tests that drive the native map platform view end to end. Setup builds MainActivity
 * and creates view 7 through the engine's platform-view registry. Tests then send Dart method
 * calls on the map_7 channel and inspect the fake MapLibreMap's camera, style sources and images,
 * along with the messages sent back to Dart. Events to Dart and animations run as posted
 * main-looper tasks, so tests idle the looper before checking them. The tests cover camera moves,
 * fitBounds, throttled move events, markers, routes, surge hexagons, vehicle follow mode, style
 * reloads and the options-based factory.
 */
package app.map.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.evrevo.driver.MainActivity;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import mapplugin.ActivityHolder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.Point;
import org.maplibre.geojson.Polygon;
import org.maplibre.maplibregl.MapLibreMapController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import provider.LifecycleProvider;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DartMessenger messenger;
    private MapLibrePlatformView view;
    private MapLibreMap map;

    @Before
    public void createView() {
        // setup() takes the activity through create, start and resume, so the map view reaches the
        // resumed state that the first test checks.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Calls go into the engine's messenger through callFromDart, and it records outgoing
        // messages in toDart.
        messenger = activity.engine.c.r;
        // View id 7 matches the map_7 channel the tests call. The creation arguments carry the
        // style URL that the first test expects.
        view = (MapLibrePlatformView) activity.engine.platformViews.createView("com.evrevo.nativemap/map_view", activity, 7, Map.of("styleUrl", "https://styles.test/a.json"));
        map = view.mapView.map;
        // Runs posted start-up work, such as the onMapReady message.
        idle(0);
    }

    private String call(String method, Object args) {
        // Only the reply kind is returned, for example success or notImplemented.
        return messenger.callFromDart("com.evrevo.nativemap/map_7", method, args).kind;
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Collects the arguments of every message sent to Dart on this view's channel with the given
     * method, in send order.
     */
    private List<Object> sent(String method) {
        List<Object> found = new ArrayList<>();
        for (Object[] each : messenger.toDart) {
            if ("com.evrevo.nativemap/map_7".equals(each[0]) && method.equals(each[1])) {
                found.add(each[2]);
            }
        }
        return found;
    }

    private List<Feature> features(String source) {
        // Reads the features currently stored in a source of the map's Style.
        return map.l.sources.get(source).featureCollection.features();
    }

    /**
     * The lat/lng map shape used both for call arguments and for the expected event payloads.
     */
    private static Map<String, Object> point(double lat, double lng) {
        return Map.of("lat", lat, "lng", lng);
    }

    @Test
    public void viewGetsChannelStyleLifecycleAndDisposes() {
        assertEquals(1, sent("onMapReady").size());
        assertEquals("https://styles.test/a.json", map.l.uri);
        assertEquals("resumed", view.mapView.state);
        assertEquals("notImplemented", call("noSuchMethod", null));
        controller.pause();
        // Pausing the activity reaches the map view through the lifecycle.
        assertTrue(view.mapView.u.paused);
        // A view created with null arguments falls back to MapController.DEFAULT_STYLE.
        MapLibrePlatformView plain = (MapLibrePlatformView) activity.engine.platformViews.createView("com.evrevo.nativemap/map_view", activity, 8, null);
        assertEquals(MapController.DEFAULT_STYLE, plain.mapView.map.l.uri);
        // After dispose, the map view is destroyed, the controller drops its map, and later camera
        // calls get notImplemented.
        view.dispose();
        assertEquals("destroyed", view.mapView.state);
        assertNull(view.controller.map);
        assertEquals("notImplemented", call("moveCamera", point(1.0, 2.0)));
    }

    @Test
    public void cameraMovesWrapBearingFitBoundsAndReportEvents() {
        // Bearing -30 is wrapped into [0, 360) and becomes 330.
        assertEquals("success", call("moveCamera", Map.of("lat", -12.05, "lng", -77.04, "zoom", 14, "bearing", -30)));
        CameraPosition camera = map.cameraPosition;
        assertEquals(-12.05, camera.target.latitude, 1e-9);
        assertEquals(330.0, camera.bearing, 1e-9);
        call("moveCamera", Map.of("lat", 0.0, "lng", 0.0, "bearing", 725, "animated", false));
        // 725 wraps to 725 - 720 = 5. Without a zoom argument the zoom ends at 15, not the
        // previous 14.
        assertEquals(5.0, map.cameraPosition.bearing, 1e-9);
        assertEquals(15.0, map.cameraPosition.zoom, 1e-9);
        call("zoomBy", Map.of("delta", 2));
        // zoomBy adds the delta to the current zoom: 15 + 2 = 17.
        assertEquals(17.0, map.cameraPosition.zoom, 1e-9);
        idle(0);
        // Each of the three camera changes, including zoomBy, posts one idle event. zoomBy kept
        // the target at (0, 0).
        assertEquals(List.of(point(-12.05, -77.04), point(0.0, 0.0), point(0.0, 0.0)), sent("onCameraIdle"));

        // The bounds span longitude -77.1 to -76.9, so the fitted centre is at -77.0, and
        // fitBounds resets the bearing to 0.
        call("fitBounds", Map.of("swLat", -12.2, "swLng", -77.1, "neLat", -12.0, "neLng", -76.9));
        camera = map.cameraPosition;
        // World width in pixels at this zoom: 512 times screen density times 2^zoom. For example,
        // density 1 at zoom 10 gives 524288. x() and y() return fractions of this width.
        double pixels = 512 * activity.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        double width = (x(-76.9) - x(-77.1)) * pixels;
        double height = (y(-12.2) - y(-12.0)) * pixels;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Both corners inside the padded view, touching on one side.
        assertTrue(width <= screenWidth - 160 + 1e-6 && height <= screenHeight - 160 + 1e-6);
        // screenWidth - 160 and screenHeight - 160 are the room left inside the padding.
        assertTrue(Math.abs(width - (screenWidth - 160)) < 1e-6 || Math.abs(height - (screenHeight - 160)) < 1e-6);
        assertEquals(-77.0, camera.target.longitude, 1e-9);
        assertEquals(0.0, camera.bearing, 0);

        assertTrue(sent("onUserGesture").isEmpty());
        // One gesture and one click on the fake map each lead to one onUserGesture event once the
        // looper runs.
        map.gesture(m -> new CameraPosition(null, -1, -1, -1, null));
        map.click(camera.target);
        idle(0);
        assertEquals(2, sent("onUserGesture").size());
    }

    /**
     * Web Mercator x as a fraction of world width: 0 at -180 and 1 at 180. For example, -77 gives
     * 103/360 ≈ 0.2861.
     */
    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    /**
     * Web Mercator y as a fraction of world height, 0.5 at the equator and growing southwards. So
     * y(-12.2) > y(-12.0) and the height computed above is positive.
     */
    private static double y(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Test
    public void cameraMovesAreThrottledTo250Ms() throws InterruptedException {
        // The throttle reads the wall clock: three quick moves send one event, one 260 ms later another.
        for (int i = 0; i < 3; i++) {
            // The moves to (0,0), (1,1) and (2,2) all arrive within 250 ms, so only the first
            // produces an onCameraMove.
            call("moveCamera", point(i, i));
        }
        // Waiting more than 250 ms lets the next move through.
        Thread.sleep(260);
        call("moveCamera", point(9.0, 9.0));
        idle(0);
        List<Object> moves = sent("onCameraMove");
        assertEquals(List.of(point(0.0, 0.0), point(9.0, 9.0)), moves);
    }

    @Test
    public void markersDropIncompleteEntriesAndDefaultKindAndColour() {
        List<Map<String, Object>> markers = List.of(
                Map.of("id", "a", "lat", 1, "lng", 2.5, "kind", "bogus"),
                Map.of("lat", 3.0, "lng", 4.0),
                Map.of("id", "c", "lat", 3.0),
                Map.of("id", "b", "lat", 5.0, "lng", 6.0, "kind", "dropoff", "color", "#00FF00", "label", "5"));
        // The second entry has no id and the third no lng, so only a and b become pins. a's lat 1,
        // an Integer, is read as 1.0, its unknown kind falls back to PICKUP and its missing colour
        // to #E53935. b's "dropoff" is stored as DROPOFF.
        call("setMarkers", Map.of("markers", markers));
        List<Feature> pins = features(MapController.MARKER_SOURCE);
        assertEquals(2, pins.size());
        assertEquals(Point.fromLngLat(2.5, 1.0), pins.get(0).geometry());
        assertEquals("PICKUP", pins.get(0).getStringProperty("kind"));
        assertEquals("#E53935", pins.get(0).getStringProperty("color"));
        assertEquals("DROPOFF", pins.get(1).getStringProperty("kind"));
        // Each pin gets an image named rido-marker- plus its id. clearMarkers empties the source
        // and removes those images.
        assertTrue(map.l.images.containsKey("rido-marker-a") && map.l.images.containsKey("rido-marker-b"));
        assertEquals("success", call("clearMarkers", null));
        assertTrue(features(MapController.MARKER_SOURCE).isEmpty());
        assertFalse(map.l.images.containsKey("rido-marker-a"));
    }

    @Test
    public void routesDecodePolylinesAndDropRoutesWithoutCoordinates() {
        // The encoded polyline decodes to the three lat/lng points below, which the LineString
        // stores lng first. With no colour or width given, the defaults #1E88E5 and 5 apply.
        call("drawRoute", Map.of("polyline", "_p~iF~ps|U_ulLnnqC_mqNvxq`@"));
        Feature route = features(MapController.ROUTE_SOURCE).get(0);
        assertEquals(LineString.fromLngLats(List.of(Point.fromLngLat(-120.2, 38.5), Point.fromLngLat(-120.95, 40.7),
                Point.fromLngLat(-126.453, 43.252))), route.geometry());
        assertEquals("#1E88E5", route.getStringProperty("color"));
        assertEquals(5.0, route.getNumberProperty("width").doubleValue(), 0);
        // The first route has no coordinates and is dropped. drawRoutes replaces the earlier
        // drawRoute feature, so one route remains.
        call("drawRoutes", Map.of("routes", List.of(Map.of("color", "#000000"),
                Map.of("coordinates", List.of(point(1.0, 2.0), point(3.0, 4.0)), "color", "#123456", "width", 8))));
        List<Feature> routes = features(MapController.ROUTE_SOURCE);
        assertEquals(1, routes.size());
        assertEquals("#123456", routes.get(0).getStringProperty("color"));
        call("clearRoute", null);
        assertTrue(features(MapController.ROUTE_SOURCE).isEmpty());
    }

    @Test
    public void surgeHexagonsBecomePolygonsWithTheirMultiplier() {
        List<Map<String, Object>> ring = List.of(point(0.0, 0.0), point(0.0, 1.0), point(1.0, 1.0), point(0.0, 0.0));
        // The entry without h3Index is dropped, and the one without a multiplier gets 1.0.
        // Coordinates given as lat/lng maps become lng/lat points, so the ring point lat 0, lng 1
        // is stored as (1, 0).
        call("setSurgeHexagons", Map.of("hexagons", List.of(Map.of("h3Index", "8a", "multiplier", 1.8, "coordinates", ring),
                Map.of("multiplier", 2.0, "coordinates", ring), Map.of("h3Index", "8b", "coordinates", ring))));
        List<Feature> hexagons = features("rido-surge-source");
        assertEquals(2, hexagons.size());
        assertEquals(1.8, hexagons.get(0).getNumberProperty("multiplier").doubleValue(), 0);
        assertEquals(1.0, hexagons.get(1).getNumberProperty("multiplier").doubleValue(), 0);
        assertEquals(Point.fromLngLat(1.0, 0.0), ((Polygon) hexagons.get(0).geometry()).coordinates().get(0).get(1));
    }

    @Test
    public void vehicleIsDrawnAndFollowedOnlyInFollowMode() {
        // A bearing of -90 is stored as 270. With follow mode off, the camera stays at its initial
        // latitude 0.
        call("updateVehicle", Map.of("lat", 1.0, "lng", 2.0, "bearing", -90.0, "animate", false));
        assertEquals(Point.fromLngLat(2.0, 1.0), features(MapController.VEHICLE_SOURCE).get(0).geometry());
        assertEquals(270.0, features(MapController.VEHICLE_SOURCE).get(0).getNumberProperty("bearing").doubleValue(), 0);
        assertEquals(0.0, map.cameraPosition.target.latitude, 0);

        // Turning follow mode on moves the camera to the vehicle with the requested zoom and pitch
        // and the vehicle's bearing.
        call("setFollowMode", Map.of("enabled", true, "zoom", 16, "pitch", 30));
        assertEquals(1.0, map.cameraPosition.target.latitude, 0);
        assertEquals(16.0, map.cameraPosition.zoom, 0);
        assertEquals(30.0, map.cameraPosition.tilt, 0);
        assertEquals(270.0, map.cameraPosition.bearing, 0);

        // Animated from (1, 2) heading 270 to (3, 4) heading 10: the turn goes through 320, not 140.
        call("updateVehicle", Map.of("lat", 3.0, "lng", 4.0, "bearing", 10.0));
        // The short turn from 270 to 10 is +100°, so halfway, after about 500 ms, the bearing is
        // about 270 + 50 = 320 and the latitude about (1 + 3) / 2 = 2.
        idle(500);
        assertEquals(2.0, map.cameraPosition.target.latitude, 0.1);
        assertEquals(320.0, map.cameraPosition.bearing, 5);
        // By 1100 ms in total, the animation has ended exactly at the new position and bearing.
        idle(600);
        assertEquals(3.0, map.cameraPosition.target.latitude, 1e-9);
        assertEquals(10.0, map.cameraPosition.bearing, 1e-3);

        call("setFollowMode", Map.of("enabled", false));
        // With follow mode off, vehicle updates stop moving the camera.
        call("updateVehicle", Map.of("lat", 5.0, "lng", 6.0, "animate", false));
        assertEquals(3.0, map.cameraPosition.target.latitude, 1e-9);
    }

    @Test
    public void newStyleGetsSourcesLayersAndDataBack() {
        call("setMarkers", Map.of("markers", List.of(Map.of("id", "a", "lat", 1.0, "lng", 2.0))));
        call("drawRoute", Map.of("polyline", "_p~iF~ps|U_ulLnnqC_mqNvxq`@"));
        Style old = map.l;
        // Setting a style installs a new Style and rebuilds the same layers, the marker and route
        // data and the marker images on it.
        assertEquals("success", call("setMapStyle", Map.of("styleUrl", "https://styles.test/b.json")));
        assertTrue(map.l != old && "https://styles.test/b.json".equals(map.l.uri));
        assertEquals(old.layers.keySet(), map.l.layers.keySet());
        assertEquals(1, features(MapController.MARKER_SOURCE).size());
        assertEquals(1, features(MapController.ROUTE_SOURCE).size());
        assertTrue(map.l.images.containsKey("rido-marker-a"));
    }

    @Test
    public void optionsBuiltViewShowsItsSettings() {
        // A factory built directly from the messenger and a provider over the activity lifecycle.
        // create() with id 3 returns a MapLibreMapController.
        MapViewFactory factory = new MapViewFactory(messenger, new LifecycleProvider(new ActivityHolder(activity.getLifecycle())));
        Map<String, Object> options = new HashMap<>();
        options.put("compassEnabled", false);
        options.put("zoomRange", List.of(3.0, 12.0));
        // The bounds are given as [lat, lng] pairs, and the second pair holds the north edge, -11.
        options.put("cameraTargetBounds", List.of(List.of(-13.0, -78.0), List.of(-11.0, -76.0)));
        Map<String, Object> args = Map.of("options", options, "dragEnabled", false, "styleString", "https://styles.test/c.json",
                "initialCameraPosition", Map.of("target", List.of(-12.0, -77.0), "zoom", 10.0));
        MapLibreMapController holder = (MapLibreMapController) factory.create(activity, 3, args);
        MapLibreMap built = holder.mapView.map;
        assertFalse(built.compassEnabled);
        assertFalse(built.dragEnabled);
        assertEquals(3.0, built.minZoom, 0);
        assertEquals(12.0, built.maxZoom, 0);
        assertEquals(-11.0, built.cameraTargetBounds.latitudeNorth, 0);
        assertEquals(10.0, built.cameraPosition.zoom, 0);
        assertEquals("https://styles.test/c.json", built.l.uri);
        assertEquals("resumed", holder.mapView.state);
        // A position at (0, 0) with zoom 20 ends up at latitude -11 and zoom 12, the bounds' north
        // edge and maxZoom.
        built.l(m -> new CameraPosition(new LatLng(0, 0), 20, -1, -1, null), null);
        assertEquals(-11.0, built.cameraPosition.target.latitude, 0);
        assertEquals(12.0, built.cameraPosition.zoom, 0);
    }
}
