package c7;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * The scope a decompiled coroutine body receives: the launched coroutine's own CoroutineScope.
 */
public final class v_2 {
    public final CoroutineScope scope;

    public v_2(CoroutineScope scope) {
        this.scope = scope;
    }

    /**
     * The coroutine context; this object answers its look-ups.
     */
    public final v_2 e() {
        return this;
    }

    /**
     * For t_2.m, the context's Job (null without one); other keys are not looked up.
     */
    public final t0_2 w(Object key) {
        if (key != t_2.m) {
            return null;
        }
        Job job = scope.getCoroutineContext().get(Job.Key);
        return job == null ? null : new t0_2(job);
    }
}
