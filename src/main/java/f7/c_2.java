/*
 * Declares a, which takes one value and a continuation.
 */
package f7;

import kotlin.coroutines.Continuation;

public interface c_2 {
    Object a(Object value, Continuation continuation);
}
