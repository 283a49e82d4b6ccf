// Stand-in for Flutter's platform-view registry: makes a view by its registered factory.
package io.flutter.plugin.platform;

import android.content.Context;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PlatformViewRegistry {
    /**
     * A put replaces a factory; Flutter's registerViewFactory keeps the first.
     */
    public final HashMap<String, PlatformViewFactory> viewFactories = new HashMap<>();
    public final Map<Integer, PlatformView> views = new LinkedHashMap<>();

    public PlatformView createView(String viewType, Context context, int viewId, Object args) {
        PlatformView view = viewFactories.get(viewType).create(context, viewId, args);
        views.put(viewId, view);
        return view;
    }
}
