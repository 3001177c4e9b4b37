package v6;

import kotlin.jvm.internal.Lambda;

/**
 * kotlin.jvm.internal.Lambda (raw, so that subclasses may implement the raw u6 function types).
 */
@SuppressWarnings("rawtypes")
public abstract class h_2 extends Lambda {
    public h_2(int arity) {
        super(arity);
    }
}
