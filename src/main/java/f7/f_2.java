package f7;

public abstract class f_2 {
    public static final int a;

    static {
        a = 0;
        // The result of this call is not stored, so a is always 0.
        s5.g_2.J("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
