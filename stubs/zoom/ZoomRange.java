// Stand-in for the map plugin's zoom range: a least and a greatest zoom, either may be absent.
package zoom;

public final class ZoomRange {
    public final Double min;
    public final Double max;

    public ZoomRange(Double min, Double max) {
        this.min = min;
        this.max = max;
    }
}
