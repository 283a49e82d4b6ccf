// Stand-in for Kotlin's listOf(vararg) and the index-overflow guard of forEachIndexed.
package collections;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> List<T> asList(T[] items) {
        return ArraysKt.asList(items);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
