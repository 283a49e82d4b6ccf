/*
 * Plain holder for one surge hexagon; the outline arrives as BubbleBounds points but is stored as
 * a raw ArrayList, so readers cast each element.
 */
package app.map.view;

import java.util.ArrayList;

// A surge-pricing hexagon: its index, multiplier and outline.
public final class SurgeHex {
    public final String h3Index;
    public final double multiplier;
    public final ArrayList coordinates;

    public SurgeHex(String h3Index, double multiplier, ArrayList<BubbleBounds> coordinates) {
        this.h3Index = h3Index;
        this.multiplier = multiplier;
        this.coordinates = coordinates;
    }
}
