/*
 * Declares void callbacks that an implementer receives, carrying integers, an IOException or data
 * objects; two of them also pass a kl1 source.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;

public interface ll1 {
    void N(int value);

    void a(nv data);

    void c(z5_2 data);

    void f(z5_2 data);

    void g(IOException exception);

    void i(kl1 source, sl1 data);

    void j(hz first, kf0 second);

    void k(gj1 data);

    void l(jc0 data);

    void m(int value);

    void n();

    void o(kl1 source, int intValue, long longValue);

    void z(int value);
}
