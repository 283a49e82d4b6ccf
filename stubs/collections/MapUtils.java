// Stand-in for Kotlin's mapOf(vararg pairs).
package collections;

import core.FloatPair;

public final class MapUtils {
    private MapUtils() {
    }

    public static Object mapOf(FloatPair... pairs) {
        return F5.x_2.e(pairs);
    }
}
