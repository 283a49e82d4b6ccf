// Stand-in for MapLibre's OnMapReadyCallback.
package org.maplibre.android.maps;

public interface M_2 {
    void C(MapLibreMap map);
}
