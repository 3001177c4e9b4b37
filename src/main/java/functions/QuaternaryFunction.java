package functions;

/**
 * kotlin.jvm.functions.Function4 whose body is invoke; j reaches it, so an implementation serves
 * where a u6.r_2 is expected.
 */
public interface QuaternaryFunction extends u6.r_2 {
    @Override
    Object invoke(Object p1, Object p2, Object p3, Object p4);

    @Override
    default Object j(Object p1, Object p2, Object p3, Object p4) {
        return invoke(p1, p2, p3, p4);
    }
}
