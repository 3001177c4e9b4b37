/*
 * Runs one connection attempt for a session as a coroutine body. The state moves to CONNECTING,
 * then the SSH or Telnet setup runs according to the protocol. On success the state becomes
 * CONNECTED and a ReadLoopCoroutine is launched on the IO dispatcher, with its Job kept in
 * connectJob. A rejected host key ends in DISCONNECTED and any other exception ends in ERROR, each
 * with a bracketed notice in the session output.
 */
package app.session;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import launch.Launcher;

public final class ConnectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TerminalSession session;

    public ConnectCoroutine(TerminalSession terminalSession, Continuation continuation) {
        super(2, continuation);
        this.session = terminalSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutableStateFlow sessionState;
        Unit unit;
        ResultKt.throwOnFailure(obj);
        sessionState = this.session.state;
        MutableStateFlow state = sessionState;
        TerminalSession terminalSession = this.session;
        ConnectionState connectionState = ConnectionState.CONNECTING;
        state.setValue(connectionState);
        try {
            // Protocol ordinal 0 takes the SSH path and ordinal 1 takes the Telnet path.
            int i = terminalSession.connection.protocol.ordinal();
            if (i != 0) {
                if (i == 1) {
                    TerminalSession.connectTelnet(terminalSession);
                }
            } else {
                TerminalSession.connectSsh(terminalSession);
            }
            // CONNECTED has to be set before the read loop starts, because the loop writes its
            // closing notice and moves to DISCONNECTED only when it still finds CONNECTED at its
            // end.
            ConnectionState connectionState2 = ConnectionState.CONNECTED;
            state.setValue(connectionState2);
            this.session.connectJob = Launcher.launch(this.session.scope, Dispatchers.getIO(), new ReadLoopCoroutine(this.session, null));
            unit = Unit.INSTANCE;
        } catch (HostKeyVerificationException e) {
            this.session.appendOutput("\r\n[Connection refused: host key verification failed]\r\n");
            state.setValue(ConnectionState.DISCONNECTED);
            unit = Unit.INSTANCE;
        } catch (Exception e2) {
            this.session.appendOutput("\r\n[Connection failed]\r\n");
            state.setValue(ConnectionState.ERROR);
            unit = Unit.INSTANCE;
        }
        return unit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance through create and runs it at once.
        return ((ConnectCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectCoroutine(this.session, continuation);
    }
}
