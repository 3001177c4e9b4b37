package checks;

/**
 * s5.g_2's checks under readable names.
 */
public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return s5.g_2.a(first, second);
    }

    public static void requireParam(String name, Object value) {
        s5.g_2.k(name, value);
    }

    public static void requireParameter(String name, Object value) {
        s5.g_2.k(name, value);
    }

    public static void requireValue(String expression, Object value) {
        s5.g_2.j(expression, value);
    }

    public static void requireNonNull(Object value) {
        s5.g_2.h(value);
    }

    public static void requireNotNull(Object value) {
        s5.g_2.h(value);
    }

    public static void reportUninitialized(String propertyName) {
        s5.g_2.M(propertyName);
    }

    public static void throwOnFailure(Object result) {
        s5.g_2.L(result);
    }

    public static void checkResult(Object result) {
        s5.g_2.L(result);
    }
}
