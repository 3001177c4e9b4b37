/*
 * Declares b, which takes a c_2 and a continuation.
 */
package f7;

import kotlin.coroutines.Continuation;

public interface b_2 {
    Object b(c_2 collector, Continuation continuation);
}
