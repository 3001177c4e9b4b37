package f7;

import c7.t0_2;

public final class h_2 extends q6.c_2 {
    public i_2 o;
    public c_2 p;
    public k_2 q;
    public t0_2 r;
    public Object s;
    public Object t;
    public int v;
    public final i_2 u;

    public h_2(i_2 owner, o6.e_2 continuation) {
        super(continuation);
        this.u = owner;
    }

    @Override
    public final Object n(Object obj) {
        // Stores the resumed value in t and sets v's top bit before calling u.b with this as
        // continuation.
        this.t = obj;
        this.v |= Integer.MIN_VALUE;
        return this.u.b(null, this);
    }
}
