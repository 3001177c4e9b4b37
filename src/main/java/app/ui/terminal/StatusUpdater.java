/*
 * Coroutine body that shows a ConnectionState in the fragment's statusIndicator, setting both the
 * label and the text colour. create copies the incoming state into a fresh instance, and invoke
 * runs that instance's body at once on the calling thread. The fragment's binding must still be
 * non-null, or checkNotNull throws NullPointerException.
 */
package app.ui.terminal;

import android.widget.TextView;

import app.session.ConnectionState;


import bindings.FragmentTerminalBinding;


import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class StatusUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final TerminalFragment fragment;

    public StatusUpdater(TerminalFragment terminalFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = terminalFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StatusUpdater fragment = new StatusUpdater(this.fragment, continuation);
        fragment.state = obj;
        return fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ConnectionState connectionState = (ConnectionState) state;
        FragmentTerminalBinding fragmentTerminalBinding = fragment.binding;
        Intrinsics.checkNotNull(fragmentTerminalBinding);
        String label;
        TextView textView = (TextView) fragmentTerminalBinding.statusIndicator;

        // Labels follow the enum's declaration order, so reordering ConnectionState changes what
        // is shown. An ordinal above 3 throws NoWhenBranchMatchedException.
        int ordinal = connectionState.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    label = "Error";
                } else {
                    label = "Connected";
                }
            } else {
                label = "Connecting...";
            }
        } else {
            label = "Disconnected";
        }

        textView.setText(label);

        FragmentTerminalBinding fragmentTerminalBinding2 = fragment.binding;
        Intrinsics.checkNotNull(fragmentTerminalBinding2);
        TextView textView2 = (TextView) fragmentTerminalBinding2.statusIndicator;
        int ordinal2 = connectionState.ordinal();
        // Ordinals 2 and 3 each get their own colour; every other state shares a third.
        textView2.setTextColor(ordinal2 != 2 ? ordinal2 != 3 ? -5592406 : -38037 : -11613776);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StatusUpdater updater = (StatusUpdater) create((ConnectionState) obj, (Continuation) obj2);
        Unit result = Unit.INSTANCE;
        // The body never suspends, so invoke finishes the whole update before it returns Unit.
        updater.invokeSuspend(result);
        return result;
    }
}
