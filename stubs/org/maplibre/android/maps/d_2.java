// Stand-in for MapLibre's listener registry: camera, click and long-click listeners.
package org.maplibre.android.maps;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    public final List<MapLibreMap.OnCameraListener> p = new ArrayList<>();
    public final List<MapLibreMap.OnMapClickListener> r = new ArrayList<>();
    public final List<MapLibreMap.OnMapLongClickListener> s = new ArrayList<>();
}
