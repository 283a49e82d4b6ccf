// Stand-in for Kotlin's Ref.IntRef: a captured mutable int.
package T5;

public final class m_2 {
    public int m;
}
