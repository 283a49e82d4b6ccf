// Stand-in for Play services' Api descriptor: name, client builder and client key.
package B1;

import B2.d_2;

public final class U_2 {
    public final String name;
    public final F2.d_2 builder;
    public final d_2 key;

    public U_2(String name, F2.d_2 builder, d_2 key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }
}
