// Stand-in for kotlin.Pair as the code names it: the shared pair E5.f_2 with first and second.
package core;

public final class FloatPair extends E5.f_2 {
    public final Object first;
    public final Object second;

    public FloatPair(Object first, Object second) {
        super(first, second);
        this.first = first;
        this.second = second;
    }
}
