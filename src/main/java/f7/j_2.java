/*
 * Holds two named marker objects, and a(), which wraps a value in an i_2 and uses q_2.a in place
 * of null.
 */
package f7;

import java.io.Serializable;

import g7.q_2;

public abstract class j_2 {
    public static final h3.d_2 a = new h3.d_2("NONE");
    public static final h3.d_2 b = new h3.d_2("PENDING");

    public static final i_2 a(Serializable serializable) {
        return new i_2(serializable == null ? q_2.a : serializable);
    }
}
