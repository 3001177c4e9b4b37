/*
 * Opens real sessions through SessionRegistry.addSession on a MainScope, with host-key callbacks
 * that record each prompt. The peer is a local SSH server from TestSupport or, for telnet, a bare
 * loopback socket. Helpers build connections on the server's port, take the session added last
 * from the registry's flow, and wait for CONNECTED plus the server's welcome. The tests cover
 * host-key prompting and storage, the service and wake-lock lifetime, password prompts, key login,
 * and telnet byte handling and output trimming. tearDown resets shared state, cancels the scope
 * and stops any server.
 */
package app.session;

import com.torvevel.app.TorveVelApp;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestSupport.io;
import static testing.TestSupport.waitFor;

import android.os.PowerManager;

import app.model.AuthType;
import app.model.ConnectionProtocol;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;
import com.torvevel.app.data.model.Connection;
import com.torvevel.app.data.model.KnownHost;
import com.torvevel.app.service.SessionService;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.util.buffer.ByteArrayBuffer;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.password.UserAuthPasswordFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPowerManager;

import testing.TestSupport;

/** Sessions as ConnectionActionHandler opens them: addSession with a main-bound scope and host-key callbacks. */
@RunWith(RobolectricTestRunner.class)
public class SessionRegistryTest {
    /**
     * Cancelled in tearDown so session coroutines started through addSession end with the test.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    /**
     * A thread-safe list shared between the callbacks and the test's assertions.
     */
    private final List<String> prompts = new CopyOnWriteArrayList<>();
    private SshServer server;

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
        CoroutineScopeKt.cancel(scope, null);
        // Telnet tests start no SSH server, so server may be null here.
        if (server != null) server.stop(true);
    }

    private Connection ssh(AuthType auth, String password, String key, String passphrase) {
        // The port comes from the running server, so server must be set before this is called.
        // Only the auth fields vary between calls.
        return new Connection(0, "t", "127.0.0.1", server.getPort(), ConnectionProtocol.SSH, "u", auth, password, key, passphrase,
                0, "UTF-8", 14, "default", 0, 0);
    }

    /** Host-key callbacks that record each prompt and give one answer. */
    private CallbackPair answer(boolean accept) {
        // List.add returns true, so "&& accept" records the prompt first and then answers with
        // accept.
        return new CallbackPair((h, p, f, t) -> prompts.add("new " + h + " " + p + " " + f + " " + t) && accept,
                (h, p, old, f) -> prompts.add("changed " + h + " " + p + " " + old + " " + f) && accept);
    }

    private TerminalSession open(Connection connection, CallbackPair callbacks) {
        SessionRegistry.addSession(connection, scope, callbacks);
        // The flow value is cast to a List, and the session just added is the last element.
        List<?> sessions = (List<?>) SessionRegistry.sessions.getValue();
        return (TerminalSession) sessions.get(sessions.size() - 1);
    }

    private static String out(TerminalSession session) {
        return session.getOutputFlow().getValue();
    }

    private static void connected(TerminalSession session) {
        // Waiting for both CONNECTED and the greeting makes sure login output has arrived before
        // the test goes on.
        waitFor("connected", () -> session.state.getValue() == ConnectionState.CONNECTED && out(session).contains("welcome\r\n"));
    }

    private KnownHost known() {
        int port = server.getPort();
        // io runs the DAO lookup off the main thread. The result is null when no row exists for
        // this host and port.
        return io((s, k) -> TorveVelApp.instance.getDatabase().knownHostDao().findKnownHost("127.0.0.1", port));
    }

    /** The server's host key as the prompt should show it: SHA-256 of the key blob, colon-separated hex, then its type. */
    private String hostKey() throws Exception {
        // Takes the first host key pair from the server's key provider.
        PublicKey key = server.getKeyPairProvider().loadKeys(null).iterator().next().getPublic();
        StringJoiner hex = new StringJoiner(":");
        // %02x gives two lowercase hex digits per digest byte, so the 32 bytes of SHA-256 become
        // 32 pairs joined by colons.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(blob(key))) hex.add(String.format("%02x", b));
        return hex + " " + KeyUtils.getKeyType(key);
    }

    private static byte[] blob(PublicKey key) {
        ByteArrayBuffer buffer = new ByteArrayBuffer();
        // putRawPublicKey writes the key in SSH wire form, and getCompactData returns only the
        // bytes written.
        buffer.putRawPublicKey(key);
        return buffer.getCompactData();
    }

    @Test
    public void passwordSessionStoresNewKeyRunsCommandsAndLastRemovalStopsServiceAndWakeLock() throws Exception {
        server = TestSupport.sshServer("u", "pw");
        String key = hostKey();
        TerminalSession session = open(ssh(AuthType.SAVED_PASSWORD, "pw", null, null), answer(true));
        connected(session);
        // A first connection gives exactly one new-key prompt, carrying host, port, fingerprint
        // and key type. Accepting it stores the same fingerprint and type.
        assertEquals(List.of("new 127.0.0.1 " + server.getPort() + " " + key), prompts);
        KnownHost stored = known();
        assertEquals(key, stored.fingerprint + " " + stored.keyType);
        session.onInput("ls\r");
        // The test shell echoes input back as is, so the typed carriage return comes back
        // unchanged.
        waitFor("echo", () -> out(session).endsWith("welcome\r\nls\r"));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The first session starts SessionService and takes the wake lock the registry keeps.
        assertEquals(SessionService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertSame(lock, SessionRegistry.wakeLock);
        assertTrue(lock.isHeld());

        int closedPort;
        // Binding port 0 and closing the socket again yields a port with no listener, so the
        // connection attempt is refused.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = probe.getLocalPort();
        }
        Connection refused = new Connection(0, "t", "127.0.0.1", closedPort, ConnectionProtocol.SSH, "u", AuthType.SAVED_PASSWORD,
                "pw", null, null, 0, "UTF-8", 14, "default", 0, 0);
        TerminalSession failed = open(refused, answer(true));
        waitFor("error", () -> failed.state.getValue() == ConnectionState.ERROR);
        assertTrue(out(failed).contains("[Connection failed"));
        // A second, failed session keeps the same wake lock but becomes the active session.
        assertSame(lock, SessionRegistry.wakeLock);
        assertEquals(failed.sessionId, SessionRegistry.activeSessionId.getValue());

        // With one session still open, the service keeps running and the lock stays held. Removing
        // the last one stops the service, clears the field and releases the lock.
        SessionRegistry.removeSession(session.sessionId);
        assertNull(app.getNextStoppedService());
        assertTrue(lock.isHeld());
        SessionRegistry.removeSession(failed.sessionId);
        assertEquals(SessionService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertNull(SessionRegistry.wakeLock);
        assertFalse(lock.isHeld());
    }

    @Test
    public void hostKeyRejectedChangedAndKnown() throws Exception {
        server = TestSupport.sshServer("u", "pw");
        String key = hostKey();
        Connection connection = ssh(AuthType.SAVED_PASSWORD, "pw", null, null);
        // With null callbacks a new key cannot be confirmed, so the session ends in ERROR.
        TerminalSession unverified = open(connection, null);
        waitFor("unverified key refused", () -> unverified.state.getValue() == ConnectionState.ERROR);
        // A declined key ends as DISCONNECTED with the refusal line, and no known host is stored.
        TerminalSession rejected = open(connection, answer(false));
        waitFor("refused", () -> rejected.state.getValue() == ConnectionState.DISCONNECTED
                && out(rejected).endsWith("\r\n[Connection refused: host key verification failed]\r\n"));
        assertNull(known());

        // The planted fingerprint "00" differs from the real one, so the next connection raises
        // the changed-key prompt. Accepting it overwrites the stored fingerprint.
        KnownHost planted = new KnownHost("127.0.0.1", server.getPort(), "ssh-rsa", "00", 0);
        io((s, k) -> {
            TorveVelApp.instance.getDatabase().knownHostDao().insertKnownHost(planted);
            return null;
        });
        connected(open(connection, answer(true)));
        String fingerprint = key.substring(0, key.indexOf(' '));
        assertEquals(fingerprint, known().fingerprint);

        // The stored key now matches, so no prompt is raised and the false answer is never asked.
        // prompts therefore holds only the first new-key prompt and the changed-key prompt.
        connected(open(connection, answer(false)));
        String host = "127.0.0.1 " + server.getPort() + " ";
        assertEquals(List.of("new " + host + key, "changed " + host + "00 " + fingerprint), prompts);
    }

    @Test
    public void serverPromptReadsTypedPasswordHidden() throws Exception {
        server = TestSupport.sshServer("u", "pw");
        TerminalSession session = open(ssh(AuthType.SERVER_PROMPT, null, null, null), answer(true));
        // A non-null inputBuffer shows the session is collecting typed password characters
        // locally.
        waitFor("password prompt", () -> session.inputBuffer != null && out(session).contains("Password"));
        session.onInput("pw\r");
        connected(session);
        // Each typed character is echoed as an asterisk, two for "pw", and the password itself
        // never reaches the output.
        assertTrue(out(session), out(session).contains("**\r\nwelcome"));
        assertFalse(out(session).contains("pw"));

        // Limits the server to the password method. The session still prompts, this time with
        // "Password for".
        server.setUserAuthFactories(Collections.singletonList(UserAuthPasswordFactory.INSTANCE));
        TerminalSession plain = open(ssh(AuthType.SERVER_PROMPT, null, null, null), answer(true));
        waitFor("password-only prompt", () -> plain.inputBuffer != null && out(plain).contains("Password for"));
        plain.onInput("pw\r");
        connected(plain);
    }

    @Test
    public void privateKeyLogsInWithAndWithoutPassphrase() throws Exception {
        // The server accepts only this generated RSA key, compared by its public key blob.
        KeyPair pair = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
        byte[] authorized = pair.getPublicKeyBlob();
        server = TestSupport.sshServer("u", "pw");
        server.setPublickeyAuthenticator((user, key, session) -> Arrays.equals(authorized, blob(key)));
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        ByteArrayOutputStream locked = new ByteArrayOutputStream();
        pair.writePrivateKey(plain);
        // The second copy is written encrypted with the passphrase, which the KEY_WITH_PASSPHRASE
        // connection must supply.
        pair.writePrivateKey(locked, "secret".getBytes(UTF_8));
        connected(open(ssh(AuthType.KEY, null, plain.toString(), null), answer(true)));
        connected(open(ssh(AuthType.KEY_WITH_PASSPHRASE, null, locked.toString(), "secret"), answer(true)));
    }

    @Test
    public void telnetCarriesTypingSplitCharactersAndLongOutputUntilPeerCloses() throws Exception {
        TerminalSession session;
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The timeouts stop accept and the peer's reads from hanging the test if the session
            // never connects or writes.
            listener.setSoTimeout(10_000);
            session = open(new Connection(0, "t", "127.0.0.1", listener.getLocalPort(), ConnectionProtocol.TELNET, "",
                    AuthType.SERVER_PROMPT, null, null, null, 0, "UTF-8", 14, "default", 0, 0), null);
            try (Socket peer = listener.accept()) {
                peer.setSoTimeout(10_000);
                waitFor("connected", () -> session.state.getValue() == ConnectionState.CONNECTED);
                // "hé" is 3 bytes in UTF-8, 1 for h and 2 for é, so the peer reads exactly 3.
                session.onInput("hé");
                byte[] typed = new byte[3];
                new DataInputStream(peer.getInputStream()).readFully(typed);
                assertEquals("hé", new String(typed, UTF_8));

                // Two-byte characters from an odd offset: every even read boundary falls inside one.
                OutputStream to = peer.getOutputStream();
                StringBuilder sent = new StringBuilder("a" + "é".repeat(10_000));
                to.write(sent.toString().getBytes(UTF_8));
                waitFor("split characters", () -> out(session).equals(sent.toString()));
                // 120,003 more characters give 130,004 sent in all. The session keeps the last
                // 100,000 and counts the other 30,004 in outputDropped.
                String more = "0123456789".repeat(12_000) + "END";
                to.write(more.getBytes(UTF_8));
                sent.append(more);
                waitFor("past 100000 characters", () -> out(session).endsWith("END"));
                assertEquals(sent.substring(sent.length() - 100_000), out(session));
                assertEquals(sent.length() - 100_000, session.outputDropped);
            }
        }
        // Leaving the try blocks closes the peer socket, which the session reports as DISCONNECTED
        // with a closing line.
        waitFor("closed", () -> session.state.getValue() == ConnectionState.DISCONNECTED
                && out(session).endsWith("\r\n[Connection closed]\r\n"));
        // Typing into the closed connection fails to write, and that must not crash the app.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Catches uncaught exceptions from any thread for the next few writes. The previous
        // handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            for (int i = 0; i < 3; i++) {
                session.onInput("x");
                // Pauses between writes so each failing write has time to reach the handler before
                // the check.
                Thread.sleep(300);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(List.of(), crashes);
    }
}
