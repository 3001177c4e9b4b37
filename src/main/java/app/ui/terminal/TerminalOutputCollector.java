/*
 * Coroutine body that receives the session's full output text each time and writes only the part
 * the view has not seen yet. lastOutputLength on the fragment marks how far writing has got.
 * Shorter text than that count resets it to 0, so the whole text is written again. The new part is
 * written at once when the view is ready, or else queued in pendingOutput.
 */
package app.ui.terminal;


import bindings.FragmentTerminalBinding;


import com.torvevel.app.ui.terminal.TerminalView;


import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TerminalOutputCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object input;
    public final TerminalFragment fragment;

    public TerminalOutputCollector(TerminalFragment terminalFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = terminalFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TerminalOutputCollector fragment = new TerminalOutputCollector(this.fragment, continuation);
        fragment.input = obj;
        return fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int length;
        ResultKt.throwOnFailure(obj);
        String text = (String) input;
        length = text.length();
        TerminalFragment terminalFragment = fragment;
        // E.g. a count of 10 and new text of 4 characters resets the offset to 0, so all 4 are
        // written.
        if (length < terminalFragment.lastOutputLength) {
            terminalFragment.lastOutputLength = 0;
        }
        int length2 = text.length();
        int offset = fragment.lastOutputLength;
        // Only the part of the output that was not written yet goes to the view
        if (length2 > offset) {
            String substring = text.substring(offset);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            FragmentTerminalBinding fragmentTerminalBinding = fragment.binding;
            Intrinsics.checkNotNull(fragmentTerminalBinding);
            TerminalView terminalView = (TerminalView) fragmentTerminalBinding.terminalView;
            terminalView.getClass();
            // Holding the pendingOutput lock makes the ready check and the write or queueing one
            // step for any code that locks the same list.
            synchronized (terminalView.pendingOutput) {
                if (terminalView.ready) {
                    terminalView.writeOutput(substring);
                } else {
                    terminalView.pendingOutput.add(substring);
                }
            }
        }
        fragment.lastOutputLength = text.length();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once on the calling thread and always returns Unit.
        TerminalOutputCollector collector = (TerminalOutputCollector) create((String) obj, (Continuation) obj2);
        Unit result = Unit.INSTANCE;
        collector.invokeSuspend(result);
        return result;
    }
}
