/*
 * Hosts one native MapLibre map inside a Flutter platform view and drives it from Dart over a
 * method channel of its own. The constructor initialises MapLibre, builds the MapView, opens the
 * channel and wires a MapController with tap, idle and camera-move listeners before handing the
 * style URL to a callback. onMethodCall parses loosely typed argument maps, fills in defaults and
 * forwards the results to the controller, its VehicleCamera or the MapLibreMap directly.
 * observeLifecycle and dispose share the lifecycle and observer pair, and dispose also clears the
 * controller's cached camera state and its map reference.
 */
package app.map.view;

import shared.TapListener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import org.maplibre.android.camera.CameraUpdateFactory;

import org.maplibre.android.geometry.LatLngBounds;

import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.camera.CameraUpdateFactory.ZoomUpdate;

import kotlin.jvm.internal.Ref;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.maplibre.android.MapLibre;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapLibreMapOptions;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.Point;
import org.maplibre.geojson.Polygon;

/**
 * Acts both as the PlatformView that Flutter embeds and as the handler for its own channel, so
 * Dart calls are served from construction until dispose detaches the handler.
 */
public final class MapLibrePlatformView implements PlatformView, MethodChannel.MethodCallHandler {
   /**
    * Set only by observeLifecycle, together with lifecycle. Both are null before the first call
    * and after dispose, which is why the removal code checks both.
    */
   public MapLifecycleObserver lifecycleObserver;
   public Lifecycle lifecycle;
   public final Context context;
   public final int viewId;
   public final BinaryMessenger messenger;
   public final Handler mainHandler;
   public final MapView mapView;
   public final MethodChannel channel;
   /**
    * One controller per view, created in the constructor. Marker, route, style and follow-mode
    * calls below all go through it.
    */
   public final MapController controller;

   public MapLibrePlatformView(Context context, int viewId, BinaryMessenger messenger, Map params) {
      this.context = context;
      this.viewId = viewId;
      this.messenger = messenger;
      this.mainHandler = new Handler(Looper.getMainLooper());
      // Must come before the MapView is built, since MapLibre requires its singleton to be
      // initialised with a context before any map view exists.
      MapLibre.getInstance(context);

      // Any exception from this step is swallowed, so it cannot stop the view from being created.
      try {
         OfflineManager.d.g(context).g();
      } catch (Exception ignored) {
      }

      MapLibreMapOptions options = MapLibreMapOptions.createFromAttributes(this.context);
      options.S = true;
      // The same two MapView calls are repeated in observeLifecycle when a lifecycle that is
      // already running is attached later.
      MapView view = new MapView(this.context, options);
      view.j();
      view.h();
      // Colour 0 is fully transparent ARGB.
      view.setBackgroundColor(0);
      this.mapView = view;
      // The channel name ends with the view id, so each embedded map gets its own channel, and
      // Dart must use the same id-suffixed name to reach it.
      this.channel = new MethodChannel(this.messenger, "com.evrevo.nativemap/map_" + this.viewId);
      this.channel.setMethodCallHandler(this);
      this.controller = new MapController(this.context);
      this.controller.tapListener = new TapListener(4, this);
      this.controller.idleListener = new IdleListener(1, this);
      // Each view gets a fresh Ref.LongRef, so two maps never share throttling state.
      Ref.LongRef throttleState = new Ref.LongRef();
      this.controller.cameraMoveListener = new CameraMoveThrottle(throttleState, this);
      // Resolves the style URL. A null params map, a missing key and a non-String value all fall
      // back to the built-in default, while any String, even an empty one, is used as given.
      Object styleValue;
      if (params != null) {
         styleValue = params.get("styleUrl");
      } else {
         styleValue = null;
      }

      String customStyleUrl;
      if (styleValue instanceof String) {
         customStyleUrl = (String) styleValue;
      } else {
         customStyleUrl = null;
      }

      String styleUrl;
      if (customStyleUrl == null) {
         styleUrl = "https://maps.example/styles/custom/style.json";
      } else {
         styleUrl = customStyleUrl;
      }

      // The callback receives the controller, the resolved URL and this view together.
      this.mapView.a(new MapStyleCallback(this.controller, styleUrl, this));
   }

   @Override
   public final void dispose() {
      // The handler is detached first so that no Dart call can reach the controller while it is
      // torn down below.
      this.channel.setMethodCallHandler(null);
      MapLifecycleObserver observer = this.lifecycleObserver;
      if (observer != null) {
         Lifecycle currentLifecycle = this.lifecycle;
         if (currentLifecycle != null) {
            currentLifecycle.removeObserver(observer);
         }
      }

      this.lifecycleObserver = null;
      this.lifecycle = null;
      // The vehicle camera is stopped and the cached target, position and bearing are reset
      // (bearing to NaN, the same reset setMapStyle uses) before the map reference is dropped.
      // After that, every handler branch here that checks controller.map sees null and skips its
      // map work.
      MapController mapController = this.controller;
      if (mapController != null) {
         mapController.vehicleCamera.stop();
         mapController.cachedTarget = null;
         mapController.cachedPosition = null;
         mapController.cachedBearing = Float.NaN;
         mapController.map = null;
      }

      this.mapView.f();
   }

   public final void observeLifecycle(Lifecycle lifecycle) {
      // Only one observer is kept. The previous one is removed from its own lifecycle before the
      // new pair replaces it, so calling this twice does not register twice.
      MapLifecycleObserver previousObserver = this.lifecycleObserver;
      if (previousObserver != null) {
         Lifecycle previousLifecycle = this.lifecycle;
         if (previousLifecycle != null) {
            previousLifecycle.removeObserver(previousObserver);
         }
      }

      this.lifecycle = lifecycle;
      MapLifecycleObserver observer = new MapLifecycleObserver(this);
      this.lifecycleObserver = observer;
      lifecycle.addObserver(observer);
      // Precondition: lifecycle must be a LifecycleRegistry, because any other implementation
      // makes this cast throw ClassCastException.
      LifecycleRegistry registry = (LifecycleRegistry) lifecycle;
      // Catch-up for a lifecycle that is already running. A registry value at or above STARTED
      // repeats the first constructor call, and one at or above RESUMED also repeats the second,
      // in the same order as the constructor.
      if (registry.c.compareTo(Lifecycle.State.STARTED) >= 0) {
         this.mapView.j();
      }

      if (registry.c.compareTo(Lifecycle.State.RESUMED) >= 0) {
         this.mapView.h();
      }
   }

   @Override
   public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
      // Default zoom shared by moveCamera and setFollowMode when no zoom argument is sent.
      Number defaultZoom = 15.0;
      MapController mapController = this.controller;
      if (mapController == null) {
         // Answers with an error instead of throwing, so Dart receives a NOT_INITIALIZED code.
         result.error("NOT_INITIALIZED", "Controller not initialized", null);
         return;
      }

      VehicleCamera vehicleCamera = mapController.vehicleCamera;
      String method = call.method;
      if (method != null) {
         // One immutable empty list is the default for every absent list argument, and it is also
         // what clearMarkers passes to setMarkers.
         List emptyList = CollectionsKt.emptyList();
         // The hashCode switch only narrows the choice. Each case still checks equals, and an
         // unknown name or a colliding hash breaks out to notImplemented, as a null method does.
         switch (method.hashCode()) {
            case -2137645001:
               if (method.equals("setMapStyle")) {
                  String styleUrl = (String) call.argument("styleUrl");
                  // A null styleUrl becomes the empty string and is still applied.
                  if (styleUrl == null) {
                     styleUrl = "";
                  }

                  // Cached camera state is cleared even when no map exists yet, and success is
                  // reported either way.
                  mapController.cachedTarget = null;
                  mapController.cachedPosition = null;
                  mapController.cachedBearing = Float.NaN;
                  MapLibreMap map = mapController.map;
                  if (map != null) {
                     ControllerCallback onStyleLoaded = new ControllerCallback(0, mapController);
                     Style.Builder styleOptions = new Style.Builder();
                     styleOptions.styleUri = styleUrl;
                     map.v(styleOptions, onStyleLoaded);
                  }

                  result.success(true);
                  return;
               }
               break;
            case -2056254890:
               if (method.equals("moveCamera")) {
                  // lat and lng must arrive as Double, since another boxed type makes the cast
                  // throw, while zoom and bearing accept any Number. Missing values give lat 0,
                  // lng 0, zoom 15 and animated true.
                  Double latArg = (Double) call.argument("lat");
                  double latitude = latArg != null ? latArg : 0.0;
                  Double lngArg = (Double) call.argument("lng");
                  double longitude = lngArg != null ? lngArg : 0.0;
                  Number zoomArg = (Number) call.argument("zoom");
                  float zoom = (zoomArg != null ? zoomArg : defaultZoom).floatValue();
                  Number bearingArg = (Number) call.argument("bearing");
                  Float bearing;
                  // A missing bearing stays null, so normalizeBearing returns -1 for it.
                  if (bearingArg != null) {
                     bearing = bearingArg.floatValue();
                  } else {
                     bearing = null;
                  }

                  Boolean animatedArg = (Boolean) call.argument("animated");
                  boolean animated;
                  if (animatedArg != null) {
                     animated = animatedArg;
                  } else {
                     animated = true;
                  }

                  MapLibreMap map = mapController.map;
                  if (map != null) {
                     // Tilt is passed as -1.0, the same value normalizeBearing gives when no
                     // bearing was sent.
                     CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                             new CameraPosition(
                                     new LatLng(latitude, longitude),
                                     zoom,
                                     -1.0,
                                     normalizeBearing(bearing),
                                     null
                             )
                     );
                     if (animated) {
                        map.c(update, 500, null);
                     } else {
                        map.l(update, null);
                     }
                  }

                  result.success(true);
                  return;
               }
               break;
            case -1550864650:
               if (method.equals("setFollowMode")) {
                  // A missing enabled value means off, zoom defaults to 15 and pitch to 0. All
                  // three are stored on every call, including a call that disables follow mode.
                  Boolean enabledArg = (Boolean) call.argument("enabled");
                  boolean enabled;
                  if (enabledArg != null) {
                     enabled = enabledArg;
                  } else {
                     enabled = false;
                  }

                  Number zoomArg = (Number) call.argument("zoom");
                  double zoom = (zoomArg == null ? defaultZoom : zoomArg).doubleValue();
                  Number pitchArg = (Number) call.argument("pitch");
                  double pitch = (pitchArg == null ? Double.valueOf(0.0) : pitchArg).doubleValue();
                  mapController.followMode = enabled;
                  mapController.followZoom = zoom;
                  mapController.followPitch = pitch;
                  // Enabling moves the camera at once to the vehicle's last known position and
                  // bearing. If no position has been reported yet, only the settings are stored.
                  if (enabled) {
                     BubbleBounds position = vehicleCamera.position;
                     float bearing = vehicleCamera.bearing;
                     if (position != null) {
                        mapController.updateFollowCamera(position, bearing, true);
                     }
                  }

                  result.success(true);
                  return;
               }
               break;
            case -1153881565:
               if (method.equals("updateVehicle")) {
                  // bearing must be a Double when present and defaults to 0. animate defaults to
                  // true, which picks animateTo over moveTo on the VehicleCamera.
                  Double latArg = (Double) call.argument("lat");
                  double latitude = latArg != null ? latArg : 0.0;
                  Double lngArg = (Double) call.argument("lng");
                  double longitude = lngArg != null ? lngArg : 0.0;
                  Double bearingArg = (Double) call.argument("bearing");
                  float bearing = (float) (bearingArg != null ? bearingArg : 0.0);
                  Boolean animateArg = (Boolean) call.argument("animate");
                  boolean animate;
                  if (animateArg != null) {
                     animate = animateArg;
                  } else {
                     animate = true;
                  }

                  BubbleBounds position = new BubbleBounds(latitude, longitude);
                  if (animate) {
                     vehicleCamera.animateTo(position, bearing);
                  } else {
                     vehicleCamera.moveTo(position, bearing);
                  }

                  result.success(true);
                  return;
               }
               break;
            case -744950788:
               if (method.equals("clearRoute")) {
                  mapController.clearRoute();
                  result.success(true);
                  return;
               }
               break;
            case -696286326:
               if (method.equals("zoomBy")) {
                  // delta defaults to 1.0 and is narrowed to float. Success is reported even when
                  // no map exists.
                  Number deltaArg = (Number) call.argument("delta");
                  float delta = (deltaArg == null ? Double.valueOf(1.0) : deltaArg).floatValue();
                  MapLibreMap map = mapController.map;
                  if (map != null) {
                     map.c(new ZoomUpdate(2, delta), 300, null);
                  }

                  result.success(true);
                  return;
               }
               break;
            case -482050889:
               if (method.equals("setMarkers")) {
                  // Each element must be a Map. An entry is dropped when id is not a String or
                  // when lat or lng is not a Number, and the remaining fields fall back to
                  // defaults.
                  List markersArg = (List) call.argument("markers");
                  Iterable markerMaps = (Iterable) (markersArg != null ? markersArg : emptyList);
                  ArrayList<MapMarker> markers = new ArrayList<>();

                  for (Map markerMap : (Iterable<Map>) markerMaps) {
                     Object idValue = markerMap.get("id");
                     String id;
                     if (idValue instanceof String) {
                        id = (String) idValue;
                     } else {
                        id = null;
                     }

                     MapMarker marker;
                     if (id != null) {
                        Object latValue = markerMap.get("lat");
                        Number latNumber;
                        if (latValue instanceof Number) {
                           latNumber = (Number) latValue;
                        } else {
                           latNumber = null;
                        }

                        if (latNumber != null) {
                           double latitude = latNumber.doubleValue();
                           Object lngValue = markerMap.get("lng");
                           Number lngNumber;
                           if (lngValue instanceof Number) {
                              lngNumber = (Number) lngValue;
                           } else {
                              lngNumber = null;
                           }

                           if (lngNumber != null) {
                              double longitude = lngNumber.doubleValue();
                              Object kindValue = markerMap.get("kind");
                              String kindName;
                              if (kindValue instanceof String) {
                                 kindName = (String) kindValue;
                              } else {
                                 kindName = null;
                              }

                              // A missing or non-String kind becomes PICKUP.
                              if (kindName == null) {
                                 kindName = "PICKUP";
                              }

                              // Matching ignores case through Locale.ROOT upper-casing, which
                              // avoids locale-specific letter mappings. A name that matches no
                              // StopKind constant makes valueOf throw IllegalArgumentException,
                              // which is caught so the marker falls back to PICKUP. Example:
                              // "pickup" and "xyz" both become PICKUP.
                              StopKind kind;
                              try {
                                 String upperKind = kindName.toUpperCase(Locale.ROOT);
                                 kind = StopKind.valueOf(upperKind);
                              } catch (Exception e) {
                                 kind = StopKind.PICKUP;
                              }

                              Object colorValue = markerMap.get("color");
                              String color;
                              if (colorValue instanceof String) {
                                 color = (String) colorValue;
                              } else {
                                 color = null;
                              }

                              // A missing colour takes the default. label is the only field
                              // allowed to stay null.
                              if (color == null) {
                                 color = "#E53935";
                              }

                              Object labelValue = markerMap.get("label");
                              String label = labelValue instanceof String ? (String) labelValue : null;
                              BubbleBounds position = new BubbleBounds(latitude, longitude);
                              marker = new MapMarker(id, position, kind, color, label);
                           } else {
                              marker = null;
                           }
                        } else {
                           marker = null;
                        }
                     } else {
                        marker = null;
                     }

                     if (marker != null) {
                        markers.add(marker);
                     }
                  }

                  // Only valid entries are passed on, and a missing or empty list passes an empty
                  // list.
                  mapController.setMarkers(markers);
                  result.success(true);
                  return;
               }
               break;
            case -132284833:
               if (method.equals("setSurgeHexagons")) {
                  // A hexagon is kept only when it has a String h3Index and a List of coordinates,
                  // and multiplier defaults to 1.0. Each point inside must be a Map with Double
                  // lat and lng, and a missing value counts as 0.
                  List hexagonsArg = (List) call.argument("hexagons");
                  Iterable hexagonMaps = (Iterable) (hexagonsArg != null ? hexagonsArg : emptyList);
                  ArrayList<SurgeHex> hexagons = new ArrayList<>();

                  for (Map hexagonMap : (Iterable<Map>) hexagonMaps) {
                     Object h3Value = hexagonMap.get("h3Index");
                     String h3Index;
                     if (h3Value instanceof String) {
                        h3Index = (String) h3Value;
                     } else {
                        h3Index = null;
                     }

                     SurgeHex hexagon;
                     if (h3Index != null) {
                        Object multiplierValue = hexagonMap.get("multiplier");
                        Number multiplierNumber;
                        if (multiplierValue instanceof Number) {
                           multiplierNumber = (Number) multiplierValue;
                        } else {
                           multiplierNumber = null;
                        }

                        double multiplier = multiplierNumber != null ? multiplierNumber.doubleValue() : 1.0;
                        Object coordinatesValue = hexagonMap.get("coordinates");
                        List coordinateMaps;
                        if (coordinatesValue instanceof List) {
                           coordinateMaps = (List) coordinatesValue;
                        } else {
                           coordinateMaps = null;
                        }

                        if (coordinateMaps != null) {
                           ArrayList<BubbleBounds> coordinates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(coordinateMaps, 10));

                           for (Map coordinateMap : (Iterable<Map>) coordinateMaps) {
                              Double latArg = (Double) coordinateMap.get("lat");
                              double latitude = latArg != null ? latArg : 0.0;
                              Double lngArg = (Double) coordinateMap.get("lng");
                              double longitude;
                              if (lngArg != null) {
                                 longitude = lngArg;
                              } else {
                                 longitude = 0.0;
                              }

                              coordinates.add(new BubbleBounds(latitude, longitude));
                           }

                           hexagon = new SurgeHex(h3Index, multiplier, coordinates);
                        } else {
                           hexagon = null;
                        }
                     } else {
                        hexagon = null;
                     }

                     if (hexagon != null) {
                        hexagons.add(hexagon);
                     }
                  }

                  // Parsed hexagons reach the map only when a style is loaded and has a source
                  // under this id. Otherwise they are discarded, but success is still sent.
                  Style style = mapController.currentStyle();
                  if (style != null) {
                     // The object found is cast to GeoJsonSource, so a source of another type
                     // under this id throws ClassCastException.
                     GeoJsonSource source = (GeoJsonSource) style.m("rido-surge-source");
                     if (source != null) {
                        ArrayList<Feature> features = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hexagons, 10));

                        for (SurgeHex hex : hexagons) {
                           ArrayList coordinates = hex.coordinates;
                           ArrayList<Point> points = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(coordinates, 10));

                           for (Object item : coordinates) {
                              BubbleBounds coordinate = (BubbleBounds) item;
                              // GeoJSON points take longitude first, the reverse of the
                              // BubbleBounds constructor order.
                              points.add(Point.fromLngLat(coordinate.lng, coordinate.lat));
                           }

                           // Each hexagon becomes one polygon with a single outer ring made from
                           // its coordinates in order, and it carries its multiplier as a numeric
                           // property named multiplier.
                           Feature feature = Feature.fromGeometry(Polygon.fromLngLats(CollectionsKt.<List<Point>>listOf(points)));
                           feature.addNumberProperty("multiplier", hex.multiplier);
                           features.add(feature);
                        }

                        // The whole collection replaces the source data in one call, so hexagons
                        // absent from this message disappear from the map.
                        source.setGeoJson(FeatureCollection.fromFeatures(features));
                     }
                  }

                  result.success(true);
                  return;
               }
               break;
            case -121524818:
               if (method.equals("drawRoutes")) {
                  // A route is skipped only when coordinates is not a List. A missing lat or lng
                  // counts as 0, colour defaults to #1E88E5 and width defaults to 5.
                  List routesArg = (List) call.argument("routes");
                  Iterable routeMaps = (Iterable) (routesArg != null ? routesArg : emptyList);
                  ArrayList<RouteLine> routes = new ArrayList<>();

                  for (Map routeMap : (Iterable<Map>) routeMaps) {
                     Object coordinatesValue = routeMap.get("coordinates");
                     List coordinateMaps;
                     if (coordinatesValue instanceof List) {
                        coordinateMaps = (List) coordinatesValue;
                     } else {
                        coordinateMaps = null;
                     }

                     RouteLine route;
                     if (coordinateMaps == null) {
                        route = null;
                     } else {
                        ArrayList<BubbleBounds> coordinates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(coordinateMaps, 10));

                        for (Map coordinateMap : (Iterable<Map>) coordinateMaps) {
                           Double latArg = (Double) coordinateMap.get("lat");
                           double latitude = latArg != null ? latArg : 0.0;
                           Double lngArg = (Double) coordinateMap.get("lng");
                           double longitude;
                           if (lngArg != null) {
                              longitude = lngArg;
                           } else {
                              longitude = 0.0;
                           }

                           coordinates.add(new BubbleBounds(latitude, longitude));
                        }

                        Object colorValue = routeMap.get("color");
                        String color;
                        if (colorValue instanceof String) {
                           color = (String) colorValue;
                        } else {
                           color = null;
                        }

                        if (color == null) {
                           color = "#1E88E5";
                        }

                        Object widthValue = routeMap.get("width");
                        Number widthNumber;
                        if (widthValue instanceof Number) {
                           widthNumber = (Number) widthValue;
                        } else {
                           widthNumber = null;
                        }

                        float width = widthNumber != null ? widthNumber.floatValue() : 5.0F;
                        route = new RouteLine(coordinates, color, width);
                     }

                     if (route != null) {
                        routes.add(route);
                     }
                  }

                  mapController.drawRoutes(routes);
                  result.success(true);
                  return;
               }
               break;
            case 134627173:
               if (method.equals("drawRoute")) {
                  // A missing polyline becomes an empty string, which decodes to no points but
                  // still draws one route with an empty coordinate list. The colour and width
                  // defaults match drawRoutes, and width must be a Double.
                  String polyline = (String) call.argument("polyline");
                  if (polyline == null) {
                     polyline = "";
                  }

                  String color = (String) call.argument("color");
                  if (color == null) {
                     color = "#1E88E5";
                  }

                  Double widthArg = (Double) call.argument("width");
                  float width = (float) (widthArg != null ? widthArg : 5.0);
                  ArrayList<BubbleBounds> points = new ArrayList<>();
                  int length = polyline.length();
                  int index = 0;
                  // Both values are running integer sums in units of 1e-5 degrees, because each
                  // encoded pair is a delta from the previous point.
                  int latitude = 0;
                  int longitude = 0;

                  // Encoded polyline: zig-zag varints in 5-bit chunks offset by 63, precision 1e5
                  while (index < length) {
                     int value = 0;
                     int shift = 0;
                     int chunk;
                     // A chunk of 32 or more has its continuation bit set, so reading goes on, and
                     // its low 5 bits land at the next 5-bit offset. Example: 'A' is 65, giving
                     // chunk 2, while '_' is 95, giving chunk 32, which adds 0 and continues.
                     do {
                        chunk = polyline.charAt(index++) - 63;
                        value |= (chunk & 0x1f) << shift;
                        shift += 5;
                     } while (chunk >= 32);

                     // Zig-zag decoding: an even value gives value >> 1 and an odd value gives
                     // ~(value >> 1). Example: value 2 gives +1 and value 1 gives -1, so "A@"
                     // decodes to the single point (0.00001, -0.00001).
                     latitude += (value & 1) != 0 ? ~(value >> 1) : value >> 1;
                     value = 0;
                     shift = 0;
                     do {
                        // A string that ends after a latitude, or in the middle of a value, makes
                        // charAt throw StringIndexOutOfBoundsException out of this handler.
                        chunk = polyline.charAt(index++) - 63;
                        value |= (chunk & 0x1f) << shift;
                        shift += 5;
                     } while (chunk >= 32);

                     longitude += (value & 1) != 0 ? ~(value >> 1) : value >> 1;
                     points.add(new BubbleBounds(latitude / 100000.0, longitude / 100000.0));
                  }

                  // The decoded line goes through the same drawRoutes path as the multi-route
                  // call, as a one-element list.
                  mapController.drawRoutes(CollectionsKt.listOf(new RouteLine(points, color, width)));
                  result.success(true);
                  return;
               }
               break;
            case 501571110:
               if (method.equals("fitBounds")) {
                  // Corners default to 0 and must be Doubles, while the paddings must be Integers.
                  // padding defaults to 80, and each side-specific value overrides it on its own.
                  // Example: padding 40 with paddingTop 120 gives left 40, top 120, right 40 and
                  // bottom 40.
                  Double swLatArg = (Double) call.argument("swLat");
                  double swLat = swLatArg != null ? swLatArg : 0.0;
                  Double swLngArg = (Double) call.argument("swLng");
                  double swLng = swLngArg != null ? swLngArg : 0.0;
                  Double neLatArg = (Double) call.argument("neLat");
                  double neLat = neLatArg != null ? neLatArg : 0.0;
                  Double neLngArg = (Double) call.argument("neLng");
                  double neLng = neLngArg != null ? neLngArg : 0.0;
                  Integer paddingArg = (Integer) call.argument("padding");
                  int padding;
                  if (paddingArg != null) {
                     padding = paddingArg;
                  } else {
                     padding = 80;
                  }

                  Integer leftArg = (Integer) call.argument("paddingLeft");
                  int paddingLeft = leftArg != null ? leftArg : padding;
                  Integer topArg = (Integer) call.argument("paddingTop");
                  int paddingTop = topArg != null ? topArg : padding;
                  Integer rightArg = (Integer) call.argument("paddingRight");
                  int paddingRight = rightArg != null ? rightArg : padding;
                  Integer bottomArg = (Integer) call.argument("paddingBottom");
                  int paddingBottom = padding;
                  if (bottomArg != null) {
                     paddingBottom = bottomArg;
                  }

                  MapLibreMap map = mapController.map;
                  if (map != null) {
                     LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                     boundsBuilder.include(new LatLng(swLat, swLng));
                     boundsBuilder.include(new LatLng(neLat, neLng));
                     map.c(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), paddingLeft, paddingTop, paddingRight, paddingBottom), 750, null);
                  }

                  result.success(true);
                  return;
               }
               break;
            case 815436908:
               if (method.equals("clearMarkers")) {
                  // Clearing is done as setMarkers with the shared empty list.
                  mapController.setMarkers(emptyList);
                  result.success(true);
                  return;
               }
               break;
            default:
               break;
         }
      }

      // Reached for a null method name, an unknown name or a hash match whose equals check fails.
      result.notImplemented();
   }

   @Override
   public final View getView() {
      return this.mapView;
   }

   // Wraps the bearing into [0, 360); -1 when no bearing is given
   private static double normalizeBearing(Float bearing) {
      if (bearing == null) {
         return -1.0;
      }

      double value;
      // Repeated subtraction and then repeated addition wrap any finite value. Example: 725
      // becomes 5 and -30 becomes 330. NaN fails both tests and is returned unchanged.
      for (value = bearing; value >= 360.0; value -= 360.0) {
      }

      for (; value < 0.0; value += 360.0) {
      }

      return value;
   }
}
