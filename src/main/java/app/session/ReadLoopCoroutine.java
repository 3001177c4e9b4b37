/*
 * Copies a session's incoming data into its output until the stream ends, a read fails or the job
 * stops. Bytes are decoded with the connection's charset in chunks, and each chunk is appended as
 * text. When the loop ends and the state is still CONNECTED, a closing notice is written and the
 * state moves to DISCONNECTED.
 */
package app.session;


import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReadLoopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create, and invokeSuspend calls methods on it, so an instance must come from
     * create before it runs.
     */
    public Object scope;
    public final TerminalSession session;

    public ReadLoopCoroutine(TerminalSession terminalSession, Continuation continuation) {
        super(2, continuation);
        this.session = terminalSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutableStateFlow state;
        MutableStateFlow stateToCheck;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Reads at most 4096 characters per chunk.
        char[] buffer = new char[4096];
        TerminalSession terminalSession = this.session;
        InputStream inputStream = terminalSession.getInputStream();
        Unit unit = Unit.INSTANCE;
        // With no input stream the method returns at once and leaves the connection state
        // untouched.
        if (inputStream == null) {
            return unit;
        }
        try {
            // One decoder for the whole stream, so a character split across two reads stays whole.
            InputStreamReader reader = new InputStreamReader(inputStream, Charset.forName(terminalSession.connection.encoding));
            while (true) {
                // stop once the surrounding job is no longer active
                Job job = (Job) coroutineScope.getCoroutineContext().get(Job.Key);
                // A context without a Job keeps looping. Cancellation is noticed only between
                // reads, because read blocks until data arrives, the stream ends or an error
                // occurs.
                if (job != null && !job.isActive()) {
                    break;
                }
                int i = reader.read(buffer);
                if (i == -1) {
                    break;
                }
                Charset charsetForName = Charset.forName(terminalSession.connection.encoding);
                Intrinsics.checkNotNullExpressionValue(charsetForName, "forName(...)");
                // Only the first i chars are used, because the buffer still holds older data
                // beyond them.
                terminalSession.appendOutput(new String(buffer, 0, i));
            }
        } catch (Exception unused) {
        }
        // A read or decode exception also ends the loop without output and falls through to this
        // check.
        state = terminalSession.state;
        ConnectionState connectionState = ConnectionState.CONNECTED;
        stateToCheck = terminalSession.state;
        // The notice is written only while the state is CONNECTED, so a session already moved to
        // another state gets no closing message.
        if (stateToCheck.getValue() == connectionState) {
            terminalSession.appendOutput("\r\n[Connection closed]\r\n");
            state.setValue(ConnectionState.DISCONNECTED);
        }
        return unit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadLoopCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReadLoopCoroutine readLoopCoroutine = new ReadLoopCoroutine(this.session, continuation);
        // Keeps the scope so that invokeSuspend can check whether its job is still active.
        readLoopCoroutine.scope = obj;
        return readLoopCoroutine;
    }
}
