package suspension;

import continuation.Resumable;

/**
 * q6.i_2 under the names create and execute, with continuation.Resumable continuations.
 */
public abstract class SuspendBlock extends q6.i_2 implements Resumable {
    public SuspendBlock(int arity, Resumable completion) {
        super(arity, completion);
    }

    public abstract Resumable create(Object value, Resumable completion);

    public abstract Object execute(Object result);

    @Override
    public final o6.e_2 l(Object value, o6.e_2 completion) {
        return create(value, (Resumable) completion);
    }

    @Override
    public final Object n(Object result) {
        return execute(result);
    }
}
