// Stand-in for MapLibre's GeoJsonSource: keeps the last FeatureCollection it is given.
package org.maplibre.android.style.sources;

import java.util.ArrayList;

import org.maplibre.geojson.FeatureCollection;

public final class GeoJsonSource {
    public final String id;
    public FeatureCollection featureCollection = FeatureCollection.fromFeatures(new ArrayList<>());

    public GeoJsonSource(String id) {
        this.id = id;
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        this.featureCollection = featureCollection;
    }
}
