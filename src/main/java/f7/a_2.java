package f7;

import g7.s_2;

/**
 * Keeps q, the owner whose b runs with this as continuation.
 */
public final class a_2 extends q6.c_2 {
    public s_2 o;
    public Object p;
    public int r;
    public final g_2 q;

    public a_2(g_2 owner, o6.e_2 continuation) {
        super(continuation);
        this.q = owner;
    }

    @Override
    public final Object n(Object obj) {
        // Stores the resumed value in p and sets r's top bit before calling q.b again.
        this.p = obj;
        this.r |= Integer.MIN_VALUE;
        return this.q.b(null, this);
    }
}
