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
     * Launches block in scope; a null context means EmptyCoroutineContext. A q6.i_2 body gets a
     * fresh instance bound to the launched coroutine's scope, run through n (the bodies never
     * suspend); any other block must be a Function2 implementing suspend (CoroutineScope) -> Unit
     * and is launched as it is.
     */
    @SuppressWarnings("unchecked")
    public static Job launch(CoroutineScope scope, CoroutineContext context, Object block) {
        Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> body;
        if (block instanceof q6.i_2) {
            q6.i_2 task = (q6.i_2) block;
            body = new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
                @Override
                public Object invoke(CoroutineScope coroutine, Continuation<? super Unit> continuation) {
                    ((q6.c_2) task.l(new c7.v_2(coroutine), null)).n(Unit.INSTANCE);
                    return Unit.INSTANCE;
                }
            };
        } else {
            body = (Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?>) block;
        }
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, body);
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
        return launch(scope, context, (Object) body);
    }
}
