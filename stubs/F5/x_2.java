// Stand-in for Kotlin's map builders (mapOf, mutableMapOf).
package F5;

import E5.f_2;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class x_2 {
    public static Map d(f_2 pair) {
        return MapsKt.mapOf(pair.toPair());
    }

    public static Map e(f_2... pairs) {
        return MapsKt.mapOf(pairs(pairs));
    }

    public static Map f(f_2... pairs) {
        return MapsKt.mutableMapOf(pairs(pairs));
    }

    private static Pair[] pairs(f_2[] pairs) {
        Pair[] result = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            result[i] = pairs[i].toPair();
        }
        return result;
    }
}
