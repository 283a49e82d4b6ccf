// Stand-in for MapLibre's style layers (line, symbol, fill): a type, a source and its properties.
package org.maplibre.android.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Layer {
    public final String id;
    public final String type;
    public final String sourceId;
    public final Map<String, Object> properties = new LinkedHashMap<>();

    // keyValues alternate property name and value, e.g. "line-color", List.of("get", "color").
    public Layer(String id, String type, String sourceId, Object... keyValues) {
        this.id = id;
        this.type = type;
        this.sourceId = sourceId;
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            properties.put((String) keyValues[i], keyValues[i + 1]);
        }
    }

    @Override
    public String toString() {
        return type + " layer on " + sourceId + " " + properties;
    }
}
