// Stand-in for a Play services Api.AbstractClientBuilder subclass; kind picks which client it builds.
package F2;

import com.google.android.gms.common.api.Api;

public final class d_2 extends Api.AbstractClientBuilder {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }
}
