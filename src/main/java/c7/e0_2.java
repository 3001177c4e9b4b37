package c7;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/**
 * The IO dispatcher (kotlinx.coroutines.Dispatchers.IO).
 */
public final class e0_2 {
    public static final CoroutineContext b = Dispatchers.getIO();

    private e0_2() {
    }
}
