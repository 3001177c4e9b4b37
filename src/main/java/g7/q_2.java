package g7;

/**
 * The sentinel that stands for a null value (f7.j_2.a stores null as this).
 */
public final class q_2 {
    public static final Object a = new Object();

    private q_2() {
    }
}
