package tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * m5.f_2.z for suspend functions without receiver (new X(...)::invoke) under another name.
 */
public final class TaskLauncher {
    private TaskLauncher() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Function1<? super Continuation<? super Unit>, ?> task, int mask) {
        return m5.f_2.z(scope, context, start, task, mask);
    }
}
