// Stand-in for Kotlin's text helpers (kotlin.text.StringsKt) and a whitespace-collapsing replace.
package text;

import kotlin.text.StringsKt;

public final class Strings {
    private Strings() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim(text);
    }

    // Every run of whitespace becomes one separator.
    public static String normalizeSpaces(String text, char separator) {
        return text.replaceAll("\\s+", String.valueOf(separator));
    }
}
