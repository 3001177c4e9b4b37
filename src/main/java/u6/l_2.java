package u6;

import kotlin.jvm.functions.Function1;

/**
 * kotlin.jvm.functions.Function1 whose body is g. Raw, so that implementations also pass where a
 * library expects a more specific Function1 (and match the raw v6.h_2).
 */
@SuppressWarnings("rawtypes")
public interface l_2 extends Function1 {
    Object g(Object p1);

    @Override
    default Object invoke(Object p1) {
        return g(p1);
    }
}
