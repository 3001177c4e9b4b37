/*
 * Suspension frame for u.b that keeps a c_2, a k_2 and a Job across suspension; on resume it
 * stores the result in t, sets the top bit of v, and calls u.b again with itself.
 */
package f7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;

public final class h_2 extends ContinuationImpl {
    public i_2 o;
    public c_2 p;
    public k_2 q;
    public Job r;
    public Object s;
    public Object t;
    public int v;
    public final i_2 u;

    public h_2(i_2 owner, Continuation continuation) {
        super(continuation);
        this.u = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.t = obj;
        this.v |= Integer.MIN_VALUE;
        return this.u.b(null, this);
    }
}
