package h3;

/**
 * A named marker object (f7.j_2's NONE and PENDING).
 */
public final class d_2 {
    public final String a;

    public d_2(String name) {
        this.a = name;
    }
}
