/*
 * An immutable position compared by exact coordinate values, so an unchanged position can be
 * detected and skipped.
 */
package app.map.view;

// A latitude and longitude in degrees.
public final class BubbleBounds {
    public final double lat;
    public final double lng;

    public BubbleBounds(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public boolean equals(Object obj) {
        // Exact double comparison with no tolerance, so positions that differ only in the last bit
        // count as different.
        return obj instanceof BubbleBounds && ((BubbleBounds) obj).lat == this.lat && ((BubbleBounds) obj).lng == this.lng;
    }

    @Override
    public int hashCode() {
        // Mixes both coordinate hashes with the usual 31 multiplier, so equal positions hash
        // alike.
        return Double.hashCode(this.lat) * 31 + Double.hashCode(this.lng);
    }

    @Override
    public String toString() {
        return "(" + this.lat + ", " + this.lng + ")";
    }
}
