package app.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.maplibre.android.geometry.LatLngBounds;

import org.maplibre.android.camera.CameraUpdateFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.Point;

// Draws markers, routes, the vehicle and surge hexagons as GeoJSON sources and layers on the map's
// style, keeps what it draws so a new style gets it back, and moves the follow camera.
public final class MapController {
    public static final String DEFAULT_STYLE = "https://maps.example/styles/custom/style.json";
    public static final String SURGE_SOURCE = "rido-surge-source";
    public static final String ROUTE_SOURCE = "rido-route-source";
    public static final String VEHICLE_SOURCE = "rido-vehicle-source";
    public static final String MARKER_SOURCE = "rido-marker-source";
    public static final String VEHICLE_IMAGE = "rido-vehicle";
    public static final String DEFAULT_MARKER_COLOR = "#E53935";
    private static final int VEHICLE_COLOR = 0xFF1E88E5;

    public final Context context;
    public MapLibreMap map;
    public Function0<Object> tapListener;
    public Function2<Object, Object, Object> idleListener;
    public Function2<Object, Object, Object> cameraMoveListener;
    public final VehicleCamera vehicleCamera = new VehicleCamera(this);
    // Caches tied to the style and camera, cleared by the view: the follow camera's last target and
    // the vehicle position and bearing last drawn.
    public BubbleBounds cachedTarget;
    public BubbleBounds cachedPosition;
    public float cachedBearing = Float.NaN;
    public boolean followMode;
    public double followZoom = 15.0;
    public double followPitch;
    public List<MapMarker> markers = new ArrayList<>();
    public List<RouteLine> routes = new ArrayList<>();

    public MapController(Context context) {
        this.context = context;
    }

    // The map's style once fully loaded, else null.
    public Style currentStyle() {
        Style style = this.map != null ? this.map.l : null;
        return style != null && style.f ? style : null;
    }

    // Adds the sources and layers (once per style) and puts back the markers, routes and vehicle.
    public void onStyleLoaded(Style style) {
        addLayers(style);
        renderMarkers(style);
        renderRoutes(style);
        if (this.vehicleCamera.position != null) {
            this.cachedPosition = null;
            drawVehicle(this.vehicleCamera.position, this.vehicleCamera.bearing);
        }
    }

    private void addLayers(Style style) {
        if (style.m(MARKER_SOURCE) == null) {
            for (String id : List.of(SURGE_SOURCE, ROUTE_SOURCE, VEHICLE_SOURCE, MARKER_SOURCE)) {
                style.addSource(new GeoJsonSource(id));
            }
            style.addLayer(new Layer("rido-surge-layer", "fill", SURGE_SOURCE, "fill-color",
                    List.of("interpolate", List.of("linear"), List.of("get", "multiplier"), 1, "#FFEB3B", 2, "#FF9800", 3, "#F44336"),
                    "fill-opacity", 0.35));
            style.addLayer(new Layer("rido-route-layer", "line", ROUTE_SOURCE, "line-color", List.of("get", "color"),
                    "line-width", List.of("get", "width"), "line-join", "round", "line-cap", "round"));
            style.addLayer(new Layer("rido-vehicle-layer", "symbol", VEHICLE_SOURCE, "icon-image", VEHICLE_IMAGE,
                    "icon-rotate", List.of("get", "bearing"), "icon-rotation-alignment", "map"));
            style.addLayer(new Layer("rido-marker-layer", "symbol", MARKER_SOURCE, "icon-image", List.of("get", "icon"),
                    "icon-anchor", "bottom", "icon-allow-overlap", true));
            style.addImage(VEHICLE_IMAGE, vehicleIcon());
        }
    }

    // One pin image and one point feature per marker; the pins of the previous markers go.
    public void setMarkers(List markers) {
        Style style = currentStyle();
        if (style != null) {
            for (MapMarker marker : this.markers) {
                style.removeImage(iconName(marker));
            }
        }
        this.markers = new ArrayList<MapMarker>(markers);
        if (style != null) {
            renderMarkers(style);
        }
    }

    // One line feature per route, with its colour and width.
    public void drawRoutes(List routes) {
        this.routes = new ArrayList<RouteLine>(routes);
        Style style = currentStyle();
        if (style != null) {
            renderRoutes(style);
        }
    }

    public void clearRoute() {
        drawRoutes(List.of());
    }

    // The vehicle point with its bearing; an unchanged position and bearing is not drawn again.
    public void drawVehicle(BubbleBounds position, float bearing) {
        Style style = currentStyle();
        if (style == null || (position.equals(this.cachedPosition) && bearing == this.cachedBearing)) {
            return;
        }
        this.cachedPosition = position;
        this.cachedBearing = bearing;
        Feature feature = Feature.fromGeometry(point(position));
        feature.addNumberProperty("bearing", bearing);
        setFeatures(style, VEHICLE_SOURCE, List.of(feature));
    }

    // With follow mode on, centres the camera on the vehicle at the follow zoom and pitch, turned to
    // its bearing. An unchanged target is skipped unless forced.
    public void updateFollowCamera(BubbleBounds position, float bearing, boolean force) {
        MapLibreMap map = this.map;
        if (!this.followMode || map == null || (!force && position.equals(this.cachedTarget))) {
            return;
        }
        this.cachedTarget = position;
        map.l(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(position.lat, position.lng), this.followZoom, this.followPitch, bearing, null)), null);
    }

    // Draws a trip offer's pins on a map (drawn once its style is loaded) and frames them with 80 px
    // padding plus bottomPadding at the bottom, for a panel over the map; a single pin is centred at
    // zoom 15.
    public void showTripOffer(MapLibreMap map, List<MapMarker> markers, int bottomPadding) {
        this.map = map;
        setMarkers(markers);
        if (markers.size() == 1) {
            BubbleBounds only = markers.get(0).position;
            map.l(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(only.lat, only.lng), 15.0, -1.0, -1.0, null)), null);
        } else if (!markers.isEmpty()) {
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            for (MapMarker marker : markers) {
                bounds.include(new LatLng(marker.position.lat, marker.position.lng));
            }
            map.l(CameraUpdateFactory.newLatLngBounds(bounds.build(), 80, 80, 80, 80 + bottomPadding), null);
        }
    }

    private void renderMarkers(Style style) {
        float density = this.context.getResources().getDisplayMetrics().density;
        List<Feature> features = new ArrayList<>();
        for (MapMarker marker : this.markers) {
            int color;
            try {
                color = Color.parseColor(marker.colorHex);
            } catch (IllegalArgumentException e) {
                color = Color.parseColor(DEFAULT_MARKER_COLOR);
            }
            style.addImage(iconName(marker), MarkerIcons.renderMarker(density, color, marker.label));
            Feature feature = Feature.fromGeometry(point(marker.position));
            feature.addStringProperty("id", marker.id);
            feature.addStringProperty("kind", marker.kind.name());
            feature.addStringProperty("color", marker.colorHex);
            feature.addStringProperty("icon", iconName(marker));
            features.add(feature);
        }
        setFeatures(style, MARKER_SOURCE, features);
    }

    private void renderRoutes(Style style) {
        List<Feature> features = new ArrayList<>();
        for (RouteLine route : this.routes) {
            List<Point> points = new ArrayList<>();
            for (Object coordinate : route.coordinates) {
                points.add(point((BubbleBounds) coordinate));
            }
            Feature feature = Feature.fromGeometry(LineString.fromLngLats(points));
            feature.addStringProperty("color", route.colorHex);
            feature.addNumberProperty("width", route.widthDp);
            features.add(feature);
        }
        setFeatures(style, ROUTE_SOURCE, features);
    }

    private void setFeatures(Style style, String sourceId, List<Feature> features) {
        addLayers(style);
        style.m(sourceId).setGeoJson(FeatureCollection.fromFeatures(features));
    }

    private static String iconName(MapMarker marker) {
        return "rido-marker-" + marker.id;
    }

    // GeoJSON takes longitude first.
    private static Point point(BubbleBounds position) {
        return Point.fromLngLat(position.lng, position.lat);
    }

    // A white disc with a blue ring and the upward arrow of the pins.
    private Bitmap vehicleIcon() {
        float density = this.context.getResources().getDisplayMetrics().density;
        Bitmap bitmap = MarkerIcons.createIconBitmap(40.349205f, 40.349205f, density);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(density, density);
        canvas.drawCircle(20.174603f, 20.174603f, 19.354498f, MarkerIcons.fillPaint(Color.WHITE));
        canvas.drawCircle(20.174603f, 20.174603f, 19.354498f, MarkerIcons.strokePaint(1.6402116f, VEHICLE_COLOR));
        canvas.drawPath(MarkerIcons.buildPinPath(MarkerIcons.pinShape), MarkerIcons.fillPaint(VEHICLE_COLOR));
        return bitmap;
    }
}
