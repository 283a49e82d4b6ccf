/*
 * Holder for a route polyline's coordinate list, colour string and width, with value equality over
 * all three fields.
 */
package app.map.view;

import java.util.ArrayList;

/** A route polyline drawn on the map. */
public final class RouteLine {
    public final ArrayList coordinates;
    /** Polyline colour as a hex string. */
    public final String colorHex;

    /** Stroke width in density-independent pixels. */
    public final float widthDp;

    public RouteLine(ArrayList arrayList, String str, float f) {
        this.coordinates = arrayList;
        this.colorHex = str;
        this.widthDp = f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Widths are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0,
            // which keeps equals consistent with Float.hashCode below.
            return (obj instanceof RouteLine) && this.coordinates.equals(((RouteLine) obj).coordinates) && this.colorHex.equals(((RouteLine) obj).colorHex) && Float.compare(this.widthDp, ((RouteLine) obj).widthDp) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (coordinates × 31 + colour) × 31 + width, using the same fields
        // that equals checks.
        return Float.hashCode(this.widthDp) + ((this.colorHex.hashCode() + (this.coordinates.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "MapRouteLine(coordinates=" + this.coordinates + ", colorHex=" + this.colorHex + ", widthDp=" + this.widthDp + ")";
    }
}
