package tasks;

import async.Resumable;

/**
 * q6.i_2 under the names create and invokeSuspend, with async.Resumable continuations.
 */
public abstract class SuspendTask extends q6.i_2 implements Resumable {
    public SuspendTask(int arity, Resumable completion) {
        super(arity, completion);
    }

    public abstract Resumable create(Object value, Resumable completion);

    public abstract Object invokeSuspend(Object result);

    @Override
    public final o6.e_2 l(Object value, o6.e_2 completion) {
        return create(value, (Resumable) completion);
    }

    @Override
    public final Object n(Object result) {
        return invokeSuspend(result);
    }
}
