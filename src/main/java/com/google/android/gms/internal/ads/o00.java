/*
 * Supplies the m field of the wrapped m00 through c(), cast to i40 on each call.
 */
package com.google.android.gms.internal.ads;

public final class o00 implements ci1 {
    public final m00 a;

    public o00(m00 component) {
        this.a = component;
    }

    @Override // com.google.android.gms.internal.ads.ci1
    public final Object c() {
        return (i40) this.a.m;
    }
}
