/*
 * Immutable pin data; MapController names its icon from id, places it at position, and parses
 * colorHex, using the default marker colour when parsing fails.
 */
package app.map.view;

// A pin on the map; label may be null.
public final class MapMarker {
    public final String id;
    public final BubbleBounds position;
    public final StopKind kind;
    public final String colorHex;
    public final String label;

    public MapMarker(String id, BubbleBounds position, StopKind kind, String colorHex, String label) {
        this.id = id;
        this.position = position;
        this.kind = kind;
        this.colorHex = colorHex;
        this.label = label;
    }
}
