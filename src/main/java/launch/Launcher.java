package launch;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Launches coroutine bodies (kotlinx.coroutines.BuildersKt.launch).
 */
public final class Launcher {
    private Launcher() {
    }

    /**
     * Launches block, a suspend (CoroutineScope) -> Unit, in scope; a null context means
     * EmptyCoroutineContext.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }

    /**
     * Launches a suspend function without receiver, such as the method reference
     * new X(...)::invoke to a Kotlin suspend operator fun invoke(); it runs with the coroutine's
     * own continuation, so it may suspend.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function1<? super Continuation<? super Unit>, ?> task) {
        Function2<CoroutineScope, Continuation<? super Unit>, Object> body = new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(CoroutineScope coroutine, Continuation<? super Unit> continuation) {
                return task.invoke(continuation);
            }
        };
        return launch(scope, context, body);
    }
}
