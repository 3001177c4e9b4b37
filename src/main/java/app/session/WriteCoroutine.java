package app.session;

import c7.v_2;

import java.io.OutputStream;
import java.nio.charset.Charset;

import kotlin.Unit;
import u6.p_2;

/**
 * Encodes text with the connection's encoding, then writes and flushes it.
 */
public final class WriteCoroutine extends q6.i_2 implements p_2 {
    public final TerminalSession session;
    public final String text;

    public WriteCoroutine(TerminalSession terminalSession, String str, o6.e_2 continuation) {
        super(2, continuation);
        this.session = terminalSession;
        this.text = str;
    }

    @Override
    public final Object n(Object obj) {
        OutputStream outputStream;
        TerminalSession terminalSession = this.session;
        s5.g_2.L(obj);
        try {
            // Without an output stream the text is dropped silently.
            OutputStream outputStream2 = terminalSession.getOutputStream();
            if (outputStream2 != null) {
                String str = this.text;
                Charset charsetForName = Charset.forName(terminalSession.connection.encoding);
                s5.g_2.j("forName(...)", charsetForName);
                byte[] bytes = str.getBytes(charsetForName);
                s5.g_2.j("getBytes(...)", bytes);
                outputStream2.write(bytes);
            }
            outputStream = terminalSession.getOutputStream();
            if (outputStream != null) {
                outputStream.flush();
            }
        } catch (Exception e) {
            terminalSession.appendOutput("\r\n[Write error]\r\n");
        }
        return Unit.INSTANCE;
    }

    @Override // u6.p_2
    public final Object e(Object obj, Object obj2) {
        return ((WriteCoroutine) l((v_2) obj, (o6.e_2) obj2)).n(Unit.INSTANCE);
    }

    @Override
    public final o6.e_2 l(Object obj, o6.e_2 continuation) {
        return new WriteCoroutine(this.session, this.text, continuation);
    }
}
