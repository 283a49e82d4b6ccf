// Stand-in for Kotlin's Unit.
package E5;

public final class m_2 {
    public static final Object a = kotlin.Unit.INSTANCE;
}
