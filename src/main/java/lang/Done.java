package lang;

/**
 * The unit value of tasks.SuspendTask bodies (kotlin.Unit).
 */
public final class Done {
    public static final Done INSTANCE = new Done();

    private Done() {
    }
}
