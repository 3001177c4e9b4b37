/*
 * Sends one piece of text to a session's output stream as a coroutine body. The text is encoded in
 * the connection's charset, written and then flushed. With no stream nothing is sent. Any
 * exception becomes a write-error notice in the output instead of propagating.
 */
package app.session;


import java.io.OutputStream;
import java.nio.charset.Charset;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class WriteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TerminalSession session;
    /**
     * The text to send, carried into every copy that create makes.
     */
    public final String text;

    public WriteCoroutine(TerminalSession terminalSession, String str, Continuation continuation) {
        super(2, continuation);
        this.session = terminalSession;
        this.text = str;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        OutputStream outputStream;
        TerminalSession terminalSession = this.session;
        ResultKt.throwOnFailure(obj);
        try {
            OutputStream outputStream2 = terminalSession.getOutputStream();
            if (outputStream2 != null) {
                String str = this.text;
                // The charset is looked up by name on every write, so an unknown encoding name
                // throws and is reported as a write error.
                Charset charsetForName = Charset.forName(terminalSession.connection.encoding);
                Intrinsics.checkNotNullExpressionValue(charsetForName, "forName(...)");
                byte[] bytes = str.getBytes(charsetForName);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                outputStream2.write(bytes);
            }
            // The stream is fetched again for the flush, so the flush happens whenever a stream
            // exists at that moment.
            outputStream = terminalSession.getOutputStream();
            if (outputStream != null) {
                outputStream.flush();
            }
        } catch (Exception e) {
            terminalSession.appendOutput("\r\n[Write error]\r\n");
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WriteCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WriteCoroutine(this.session, this.text, continuation);
    }
}
