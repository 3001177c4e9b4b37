package m5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.CharsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The coroutine launcher (kotlinx.coroutines.BuildersKt.launch) and a radix check.
 */
public final class f_2 {
    private f_2() {
    }

    /**
     * Launches block in scope. A null context means EmptyCoroutineContext; start indexes
     * CoroutineStart (0 = DEFAULT); mask is ignored. A q6.i_2 body gets a fresh instance bound to
     * the launched coroutine's scope, run through n (the bodies never suspend); any other block
     * must be a Function2 implementing suspend (CoroutineScope) -> Unit and is launched as it is.
     */
    @SuppressWarnings("unchecked")
    public static Job z(CoroutineScope scope, CoroutineContext context, int start, Object block, int mask) {
        Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> body;
        if (block instanceof q6.i_2) {
            q6.i_2 task = (q6.i_2) block;
            body = new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
                @Override
                public Object invoke(CoroutineScope coroutine, Continuation<? super Unit> continuation) {
                    ((q6.c_2) task.l(new c7.v_2(coroutine), null)).n(l6.g_2.a);
                    return Unit.INSTANCE;
                }
            };
        } else {
            body = (Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?>) block;
        }
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.values()[start], body);
    }

    /**
     * Launches a suspend function without receiver, such as the method reference
     * new X(...)::invoke to a Kotlin suspend operator fun invoke(); it runs with the coroutine's
     * own continuation, so it may suspend.
     */
    public static Job z(CoroutineScope scope, CoroutineContext context, int start, Function1<? super Continuation<? super Unit>, ?> task, int mask) {
        Function2<CoroutineScope, Continuation<? super Unit>, Object> body = new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(CoroutineScope coroutine, Continuation<? super Unit> continuation) {
                return task.invoke(continuation);
            }
        };
        return z(scope, context, start, (Object) body, mask);
    }

    /**
     * CharsKt.checkRadix: returns radix, or throws IllegalArgumentException outside 2..36.
     */
    public static int i(int radix) {
        return CharsKt.checkRadix(radix);
    }
}
