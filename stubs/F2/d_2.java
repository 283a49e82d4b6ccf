// Stand-in for Play services' Api client builder; kind picks which client it builds.
package F2;

public final class d_2 {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }
}
