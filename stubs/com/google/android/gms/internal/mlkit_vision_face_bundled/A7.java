// Stand-in for ML Kit's face-detector options parcel: performance (m), landmark (n), classification (o)
// and contour (p) modes, tracking (q) and the minimum face size (r).
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public final class A7 {
    public final int m;
    public final int n;
    public final int o;
    public final int p;
    public final boolean q;
    public final float r;

    public A7(int m, int n, int o, int p, boolean q, float r) {
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
    }
}
