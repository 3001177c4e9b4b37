package f7;

public abstract class f_2 {
    public static final int a;

    static {
        a = s5.g_2.J("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
