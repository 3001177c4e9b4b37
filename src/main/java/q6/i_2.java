package q6;

/**
 * A decompiled suspend lambda (kotlin.coroutines.jvm.internal.SuspendLambda): l makes a fresh
 * instance bound to its argument, n runs it. m5.f_2.z launches it.
 */
public abstract class i_2 extends c_2 {
    public i_2(int arity, o6.e_2 completion) {
        super(completion);
    }

    public abstract o6.e_2 l(Object value, o6.e_2 completion);
}
