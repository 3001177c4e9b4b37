package u6;

import kotlin.jvm.functions.Function2;

/**
 * kotlin.jvm.functions.Function2 whose body is e.
 */
@SuppressWarnings("rawtypes")
public interface p_2 extends Function2 {
    Object e(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) {
        return e(p1, p2);
    }
}
