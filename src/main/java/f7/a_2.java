/*
 * Suspension frame for q.b: on resume it stores the result in p, sets the top bit of r, and calls
 * q.b again with itself.
 */
package f7;

import g7.s_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class a_2 extends ContinuationImpl {
    public s_2 o;
    public Object p;
    public int r;
    public final g_2 q;

    public a_2(g_2 owner, Continuation continuation) {
        super(continuation);
        this.q = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.p = obj;
        this.r |= Integer.MIN_VALUE;
        return this.q.b(null, this);
    }
}
