// Stand-in for MapLibre's Style.OnStyleLoaded.
package org.maplibre.android.maps;

public interface P_2 {
    void a(Style style);
}
