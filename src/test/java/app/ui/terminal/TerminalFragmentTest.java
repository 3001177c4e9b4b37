/*
 * Shows a session in MainActivity and acts as the terminal web page. It calls the view's
 * JavaScript bridge directly and reads the scripts that the Recorder shadow keeps. A session is
 * added through SessionRegistry on the activity's lifecycle scope with both host-key callbacks
 * accepting. The tests then follow the status label and colour, the Base64 termWrite calls that
 * carry output, resizing, and the copy and paste round trips through evaluateJavascript callbacks.
 * tearDown resets shared state and clears the recorder's static list.
 */
package app.ui.terminal;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.model.AuthType;
import app.model.ConnectionProtocol;
import app.session.CallbackPair;
import app.session.SessionRegistry;

import com.torvevel.app.R;
import com.torvevel.app.data.model.Connection;
import com.torvevel.app.ui.MainActivity;
import com.torvevel.app.ui.terminal.TerminalView;

import org.apache.sshd.server.Environment;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

import testing.TestSupport;

/** The terminal page of a session MainActivity shows; Robolectric runs no JavaScript, so the test plays the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TerminalFragmentTest.Recorder.class)
public class TerminalFragmentTest {
    /** Keeps every script a WebView evaluates, not only the last. */
    @Implements(WebView.class)
    public static class Recorder extends ShadowWebView {
        /**
         * Static so every WebView shadow appends to the one list the tests read; tearDown clears
         * it.
         */
        static final List<String> scripts = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Calling super keeps the shadow's last script and callback, which the clipboard test
            // reads back.
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * The fit script the page is expected to receive once the session connects.
     */
    private static final String FIT = "if(window.termFit) window.termFit()";
    private MainActivity activity;
    private TerminalView view;
    private TerminalJsBridge bridge;
    private TextView status;

    @After
    public void tearDown() {
        TestSupport.reset();
        Recorder.scripts.clear();
    }

    private void open(ConnectionProtocol protocol, int port) {
        Connection connection = new Connection(0, "t", "127.0.0.1", port, protocol, "u", AuthType.SAVED_PASSWORD, "pw",
                null, null, 0, "UTF-8", 18, "default", 0, 0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both callbacks accept, so a new or changed host key never stops the connection.
        CallbackPair accept = new CallbackPair((h, p, f, t) -> true, (h, p, old, f) -> true);
        SessionRegistry.addSession(connection, LifecycleOwnerKt.getLifecycleScope(activity), accept);
        activity.onSessionStarted();
        TestSupport.waitFor("terminal page", () -> activity.currentTerminal() != null);
        view = activity.currentTerminal();
        // The bridge object registered on the view as its JavaScript interface, through which the
        // test acts as the page.
        bridge = (TerminalJsBridge) shadowOf(view).getJavascriptInterface("TorveVel");
        status = activity.findViewById(R.id.statusIndicator);
    }

    private void waitStatus(String label, int colour) {
        // Waits for the label, then checks its colour as an exact ARGB value.
        TestSupport.waitFor(label, () -> status.getText().toString().equals(label));
        assertEquals(colour, status.getCurrentTextColor());
    }

    /** What the page was given: every termWrite (or the last termPaste) decoded from its Base64. */
    private static String decoded(String function) {
        StringBuilder text = new StringBuilder();
        for (String script : Recorder.scripts) {
            // Only calls to the named function count. termWrite calls are joined in order, while
            // each termPaste restarts the text, so the last paste wins.
            if (script.startsWith("window." + function + "(")) {
                if (function.equals("termPaste")) {
                    text.setLength(0);
                }
                // The Base64 sits between "atob('", which is 6 characters, and the first "')".
                String base64 = script.substring(script.indexOf("atob('") + 6, script.indexOf("')"));
                text.append(new String(Base64.getDecoder().decode(base64), UTF_8));
            }
        }
        return text.toString();
    }

    private String clip() {
        return activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void sshPageGetsOutputAfterReadySendsTypingAndResizesThePty() throws Exception {
        SshServer server = TestSupport.sshServer("u", "pw");
        ChannelSession[] shell = new ChannelSession[1];
        server.setShellFactory(channel -> {
            shell[0] = channel;
            return new TestSupport.EchoShell();
        });
        // The gate starts with no permits, so authentication blocks until the test releases it.
        // Release after acquire leaves the permit for any later attempt.
        Semaphore gate = new Semaphore(0);
        server.setPasswordAuthenticator((user, password, session) -> {
            gate.acquireUninterruptibly();
            gate.release();
            return "pw".equals(password);
        });
        try {
            open(ConnectionProtocol.SSH, server.getPort());
            waitStatus("Connecting...", 0xFFAAAAAA);
            // A resize sent while still connecting. The script count is then marked so only
            // scripts from after the connection are searched for the fit call.
            bridge.onTerminalResize(50, 10);
            TestSupport.idle();
            int beforeConnect = Recorder.scripts.size();
            gate.release();
            waitStatus("Connected", 0xFF4EC9B0);
            TestSupport.idle();
            assertTrue(Recorder.scripts.subList(beforeConnect, Recorder.scripts.size()).contains(FIT));

            // Typing before the page is ready reaches the server and its echo reaches the session
            // output. Nothing is written to the page yet.
            for (String typed : new String[] {"1", "2"}) {
                bridge.onTerminalInput(typed);
                TestSupport.waitFor("echo " + typed, () -> view.session.getOutputFlow().getValue().endsWith(typed));
                TestSupport.idle();
            }
            assertEquals("", decoded("termWrite"));
            bridge.onTerminalReady();
            // onTerminalReady flushes the queued output in one go, the welcome plus the echoed 1
            // and 2, and also sends the font size.
            TestSupport.waitFor("queued output", () -> decoded("termWrite").equals("welcome\r\n12"));
            assertTrue(Recorder.scripts.contains("if(window.termSetFontSize) window.termSetFontSize(18)"));

            // Non-ASCII input survives the round trip through the server's echo and the Base64
            // encoding.
            bridge.onTerminalInput("é✓");
            TestSupport.waitFor("echo after ready", () -> decoded("termWrite").equals("welcome\r\n12é✓"));

            // A resize after connecting reaches the server, which records the new columns and
            // lines in the shell's environment.
            bridge.onTerminalResize(100, 40);
            Map<String, String> env = shell[0].getEnvironment().getEnv();
            TestSupport.waitFor("window-change", () -> "100".equals(env.get(Environment.ENV_COLUMNS))
                    && "40".equals(env.get(Environment.ENV_LINES)));
        } finally {
            server.stop(true);
        }
        // Stopping the server ends the session, and the status goes back to grey Disconnected.
        waitStatus("Disconnected", 0xFFAAAAAA);
    }

    @Test
    public void failedSessionShowsErrorAndClipboardActionsWork() throws Exception {
        int closedPort;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = probe.getLocalPort();
        }
        // Telnet to a port with no listener fails, shown as a red Error status.
        open(ConnectionProtocol.TELNET, closedPort);
        waitStatus("Error", 0xFFFF6B6B);
        ShadowWebView page = shadowOf(view);

        View copy = activity.findViewById(R.id.btnCopy);
        copy.performClick();
        assertEquals("window.termGetSelection()", page.getLastEvaluatedJavascript());
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"say \\\"hi\\\" C:\\\\tmp\\\\n \\u003Cb>\\r\"");
        assertEquals("say \"hi\" C:\\tmp\\n <b>\r", clip());
        assertEquals("window.termClearSelection()", page.getLastEvaluatedJavascript());

        copy.performClick();
        // An empty selection falls back to asking the page for its last 5 lines.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        assertEquals("window.termGetLastLines(5)", page.getLastEvaluatedJavascript());
        ValueCallback<String> lastLines = page.getLastEvaluatedJavascriptCallback();
        lastLines.onReceiveValue("\"$ ls\\nfile\"");
        assertEquals("$ ls\nfile", clip());
        // A null from the same callback leaves nothing to copy, so a toast reports it instead.
        lastLines.onReceiveValue("null");
        assertEquals("Nothing to copy", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnClearSelection).performClick();
        assertEquals("window.termClearSelection()", page.getLastEvaluatedJavascript());

        bridge.onLineCopied("row 3");
        // The bridge posts its work to the main looper, so idle runs it before the clipboard is
        // checked.
        TestSupport.idle();
        assertEquals("row 3", clip());
        activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("t", "pé"));
        bridge.onPasteRequested();
        TestSupport.idle();
        assertEquals("pé", decoded("termPaste"));
    }

    @Test
    public void outputPast100000CharactersKeepsArrivingWithoutRepeats() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10_000);
            open(ConnectionProtocol.TELNET, server.getLocalPort());
            try (Socket client = server.accept()) {
                bridge.onTerminalReady();
                StringBuilder sent = new StringBuilder();
                // 26 chunks of 5,000 make 130,000 characters, well past the 100,000 the session
                // keeps. The page must still receive exactly what was sent, each chunk once, as
                // output goes beyond the trimmed buffer.
                for (char c = 'a'; c <= 'z'; c++) {
                    String chunk = String.valueOf(c).repeat(5_000);
                    client.getOutputStream().write(chunk.getBytes(UTF_8));
                    sent.append(chunk);
                    // Waiting after each chunk makes any repeated or lost output show up as a
                    // mismatch with the text sent so far.
                    TestSupport.waitFor(sent.length() + " characters", () -> decoded("termWrite").equals(sent.toString()));
                }
            }
        }
    }
}
