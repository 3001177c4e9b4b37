package q6;

/**
 * Base of a decompiled coroutine body (kotlin.coroutines.jvm.internal.ContinuationImpl): n runs the
 * body with the value it resumes with.
 */
public abstract class c_2 implements o6.e_2 {
    /**
     * The bodies never suspend, so the completion is not kept.
     */
    public c_2(o6.e_2 completion) {
    }

    public abstract Object n(Object result);
}
