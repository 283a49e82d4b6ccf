package app.map.view;

import org.maplibre.android.maps.Style;

// Kind 1 puts the controller's sources, layers and data on the loaded style; kind 2 sends
// onMapReady on the view's main thread.
public final class StyleLoadCallback implements Style.OnStyleLoaded {
    public final int kind;
    public final Object target;

    public StyleLoadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStyleLoaded(Style style) {
        switch (this.kind) {
            case 1:
                ((MapController) this.target).onStyleLoaded(style);
                return;
            default:
                MapLibrePlatformView view = (MapLibrePlatformView) this.target;
                view.mainHandler.post(new MapEvent(view, 1));
                return;
        }
    }
}
