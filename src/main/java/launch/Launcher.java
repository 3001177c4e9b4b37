package launch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * m5.f_2.z (launch of a coroutine body or suspend (CoroutineScope) -> Unit) under another name.
 */
public final class Launcher {
    private Launcher() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Object block, int mask) {
        return m5.f_2.z(scope, context, start, block, mask);
    }
}
