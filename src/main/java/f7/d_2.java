package f7;

import e7.p_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class d_2 extends ContinuationImpl {
    public c_2 o;
    public p_2 p;
    public e7.a_2 q;
    public boolean r;
    public Object s;
    public int t;

    public d_2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value in s and sets t's top bit; the flow code it resumes is not part of
        // the app.
        this.s = obj;
        this.t |= Integer.MIN_VALUE;
        throw new UnsupportedOperationException();
    }
}
