// Stand-in for Kotlin's Intrinsics under its short name (arguments in the order the code passes
// them: name, value).
package T5;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 {
    public static void e(String name, Object value) {
        intrinsics.Checks.checkNotNullParameter(name, value);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
