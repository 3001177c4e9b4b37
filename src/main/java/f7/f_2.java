/*
 * Holds a, the kotlinx.coroutines.flow.defaultConcurrency system property, which defaults to 16
 * and is bounded from 1 to Integer.MAX_VALUE.
 */
package f7;

import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class f_2 {
    public static final int a;

    static {
        a = SystemPropsKt.systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
