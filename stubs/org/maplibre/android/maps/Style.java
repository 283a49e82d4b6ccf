// Stand-in for MapLibre's Style: the style URI and the sources, layers and images added to it; its
// OnStyleLoaded callback and its Builder.
package org.maplibre.android.maps;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;

import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.GeoJsonSource;

public final class Style {
    public final String uri;
    // Fully loaded.
    public boolean f;
    public final LinkedHashMap<String, GeoJsonSource> sources = new LinkedHashMap<>();
    public final LinkedHashMap<String, Layer> layers = new LinkedHashMap<>();
    public final LinkedHashMap<String, Bitmap> images = new LinkedHashMap<>();

    public Style(String uri) {
        this.uri = uri;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    // The style URI to load.
    public static final class Builder {
        public String styleUri;
    }

    public GeoJsonSource m(String id) {
        return sources.get(id);
    }

    public void addSource(GeoJsonSource source) {
        sources.put(source.id, source);
    }

    public void addLayer(Layer layer) {
        layers.put(layer.id, layer);
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public void removeImage(String name) {
        images.remove(name);
    }
}
