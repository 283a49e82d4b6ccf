// Stand-in for Kotlin's two-argument function type under the short name the code uses.
package functions;

import kotlin.jvm.functions.Function2;

public interface OnDragListener extends Function2<Object, Object, Object> {
}
