package functions;

import kotlin.jvm.functions.Function1;

/**
 * kotlin.jvm.functions.Function1 (raw, like lambdas.FunctionBase's Lambda).
 */
@SuppressWarnings("rawtypes")
public interface UnaryFunction extends Function1 {
}
