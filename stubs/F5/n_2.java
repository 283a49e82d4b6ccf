// Stand-in for Kotlin's collectionSizeOrDefault.
package F5;

public final class n_2 {
    public static int i(Iterable iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
