// Stand-in for MapLibre's Style.Builder: the style URI to load.
package mapstyle;

public final class MapOptions {
    public String uri;
}
