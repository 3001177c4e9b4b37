package lambdas;

/**
 * kotlin.jvm.internal.Lambda under another name.
 */
public abstract class FunctionBase extends v6.h_2 {
    public FunctionBase(int arity) {
        super(arity);
    }
}
