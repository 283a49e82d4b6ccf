// Stand-in for the number check of Kotlin's String.toDoubleOrNull.
package b6;

public final class n_2 {
    public static boolean c(String text) {
        return kotlin.text.StringsKt.toDoubleOrNull(text) != null;
    }
}
