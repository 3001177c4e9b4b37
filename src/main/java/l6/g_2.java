package l6;

/**
 * The unit value the decompiled coroutine bodies return (kotlin.Unit under the name a).
 */
public final class g_2 {
    public static final g_2 a = new g_2();

    private g_2() {
    }
}
