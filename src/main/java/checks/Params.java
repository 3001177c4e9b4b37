package checks;

/**
 * s5.g_2.k (parameter null check) under another name.
 */
public final class Params {
    private Params() {
    }

    public static void checkNotNull(String name, Object value) {
        s5.g_2.k(name, value);
    }
}
