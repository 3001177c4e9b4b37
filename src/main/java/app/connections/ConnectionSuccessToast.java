/*
 * Shows a short toast confirming that the connection test succeeded.
 */
package app.connections;

import android.widget.Toast;


import com.torvevel.app.ui.connections.EditConnectionActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that shows a success toast on the activity. invoke builds a fresh instance through
 * create and runs invokeSuspend with the unit value.
 */
public final class ConnectionSuccessToast
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final EditConnectionActivity activity;

    public ConnectionSuccessToast(EditConnectionActivity editConnectionActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = editConnectionActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call runs a fresh copy made by create, so this instance only carries the activity.
        ConnectionSuccessToast toast = (ConnectionSuccessToast) this.create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        toast.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ConnectionSuccessToast(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, so the toast appears only on a successful resumption.
        ResultKt.throwOnFailure(result);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "Connection successful!", 0).show();
        return Unit.INSTANCE;
    }
}
