// Stand-in for Kotlin's empty map.
package F5;

import java.util.Map;

public final class v_2 {
    public static final Map m = kotlin.collections.MapsKt.emptyMap();
}
