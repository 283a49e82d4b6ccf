package app.map.view;

import org.maplibre.android.maps.Style;

// Kind 0: after setMapStyle, puts the controller's sources, layers and data on the new style.
public final class ControllerCallback implements Style.OnStyleLoaded {
    public final int kind;
    public final MapController controller;

    public ControllerCallback(int kind, MapController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onStyleLoaded(Style style) {
        this.controller.onStyleLoaded(style);
    }
}
