package app.session;

import c7.t0_2;
import c7.t_2;
import c7.v_2;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import kotlin.Unit;
import u6.p_2;

/**
 * Appends decoded output until end of stream, a read failure or cancellation of the job.
 */
public final class ReadLoopCoroutine extends q6.i_2 implements p_2 {
    public Object scope;
    public final TerminalSession session;

    public ReadLoopCoroutine(TerminalSession terminalSession, o6.e_2 continuation) {
        super(2, continuation);
        this.session = terminalSession;
    }

    @Override
    public final Object n(Object obj) {
        f7.i_2 stateFlowImpl;
        f7.i_2 stateFlowImpl2;
        s5.g_2.L(obj);
        v_2 coroutineScope = (v_2) this.scope;
        // Reads at most 4096 characters per chunk.
        char[] bArr = new char[4096];
        TerminalSession terminalSession = this.session;
        InputStream inputStream = terminalSession.getInputStream();
        Unit unit = Unit.INSTANCE;
        // Without an input stream nothing is read and the state is left unchanged.
        if (inputStream == null) {
            return unit;
        }
        try {
            // One decoder for the whole stream, so a character split across two reads stays whole.
            InputStreamReader reader = new InputStreamReader(inputStream, Charset.forName(terminalSession.connection.encoding));
            while (true) {
                // stop once the surrounding job is no longer active
                t0_2 job = (t0_2) coroutineScope.e().w(t_2.m);
                if (job != null && !job.a()) {
                    break;
                }
                int i = reader.read(bArr);
                if (i == -1) {
                    break;
                }
                // The charset is looked up for every chunk. An unknown encoding name throws and
                // ends the loop.
                Charset charsetForName = Charset.forName(terminalSession.connection.encoding);
                s5.g_2.j("forName(...)", charsetForName);
                terminalSession.appendOutput(new String(bArr, 0, i));
            }
        } catch (Exception unused) {
        }
        stateFlowImpl = terminalSession.state;
        ConnectionState connectionState = ConnectionState.CONNECTED;
        stateFlowImpl2 = terminalSession.state;
        // The close message is shown only while still CONNECTED. Any other state is left as it is.
        if (stateFlowImpl2.c() == connectionState) {
            terminalSession.appendOutput("\r\n[Connection closed]\r\n");
            stateFlowImpl.d(ConnectionState.DISCONNECTED);
        }
        return unit;
    }

    @Override // u6.p_2
    public final Object e(Object obj, Object obj2) {
        return ((ReadLoopCoroutine) l((v_2) obj, (o6.e_2) obj2)).n(Unit.INSTANCE);
    }

    @Override
    public final o6.e_2 l(Object obj, o6.e_2 continuation) {
        ReadLoopCoroutine readLoopCoroutine = new ReadLoopCoroutine(this.session, continuation);
        // Keeps the scope so that n can check whether its job is still active.
        readLoopCoroutine.scope = obj;
        return readLoopCoroutine;
    }
}
