// Stand-in for Kotlin's Pair, with the field names the code reads.
package E5;

public class f_2 {
    public final Object m;
    public final Object n;

    public f_2(Object first, Object second) {
        this.m = first;
        this.n = second;
    }

    public final kotlin.Pair<Object, Object> toPair() {
        return new kotlin.Pair<>(m, n);
    }
}
