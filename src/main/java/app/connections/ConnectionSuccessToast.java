package app.connections;

import android.widget.Toast;

import c7.v_2;

import com.torvevel.app.ui.connections.EditConnectionActivity;
import kotlin.Unit;

/**
 * Coroutine body that shows a success toast on the activity. e builds a fresh instance through l
 * and runs n with the unit value.
 */
public final class ConnectionSuccessToast
extends q6.i_2
implements u6.p_2 {
    public final EditConnectionActivity activity;

    public ConnectionSuccessToast(EditConnectionActivity editConnectionActivity, o6.e_2 continuation) {
        super(2, continuation);
        this.activity = editConnectionActivity;
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        ConnectionSuccessToast toast = (ConnectionSuccessToast) this.l((v_2) scope, (o6.e_2) continuation);
        Unit unit = Unit.INSTANCE;
        toast.n(unit);
        return unit;
    }

    @Override
    public final o6.e_2 l(Object value, o6.e_2 continuation) {
        return new ConnectionSuccessToast(this.activity, continuation);
    }

    @Override
    public final Object n(Object result) {
        s5.g_2.L(result);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "Connection successful!", 0).show();
        return Unit.INSTANCE;
    }
}
