/*
 * Holds a volatile _state field that is changed atomically through the static updater a.
 */
package f7;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class k_2 extends g7.b_2 {
    public static final AtomicReferenceFieldUpdater a = AtomicReferenceFieldUpdater.newUpdater(k_2.class, Object.class, "_state");
    private volatile Object _state;

}
