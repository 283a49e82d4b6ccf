package app.map.view;

/** Routing kind for a stop the map draws. */
public enum StopKind {
    PICKUP,
    DROPOFF,
    STOP,
    PASSENGER;

    /**
     * Ordinals follow declaration order, so reordering the constants changes them.
     */
    StopKind() {
    }
}
