package functions;

import kotlin.jvm.functions.Function2;

/**
 * kotlin.jvm.functions.Function2.
 */
@SuppressWarnings("rawtypes")
public interface BinaryFunction extends Function2 {
}
