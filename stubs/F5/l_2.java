// Stand-in for Kotlin's Collection<Long>.toLongArray.
package F5;

import java.util.Collection;

public final class l_2 {
    public static long[] G(Collection collection) {
        return kotlin.collections.CollectionsKt.toLongArray(collection);
    }
}
