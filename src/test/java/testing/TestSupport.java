/*
 * Tests call reset from tearDown. waitFor is how tests wait for asynchronous work, because results
 * posted to the paused main looper run only when the looper is idled. io bridges suspend DAO calls
 * from Java by passing the block's continuation through runBlocking on the IO dispatcher.
 * EchoShell gives SSH tests a predictable greeting followed by an echo of their input.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.session.SessionRegistry;
import app.session.TerminalSession;

import com.torvevel.app.data.database.AppDatabase;

import crypto.FieldEncryption;

import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** Shared test plumbing: static state reset, main-looper polling and a loopback SSH server. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Static state outlives a Robolectric test: sessions, the database instance and the field key. */
    public static void reset() {
        // Iterates over a copy because removing sessions changes the registry's list.
        for (Object session : new ArrayList<>((List<?>) SessionRegistry.sessions.getValue())) {
            SessionRegistry.removeSession(((TerminalSession) session).sessionId);
        }
        AppDatabase database = AppDatabase.INSTANCE;
        // INSTANCE is null when no test opened the database. Otherwise it is closed and cleared,
        // so the next test gets a new one.
        if (database != null) {
            database.close();
            AppDatabase.INSTANCE = null;
        }
        FieldEncryption.key = null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // The looper is idled before each check, and the deadline is tested only after the
            // check, so the condition gets one last look at timeout. The 20 ms sleeps let
            // background threads make progress.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs a suspend block (e.g. DAO calls, continuation cast to Continuation) on the IO dispatcher and returns its result. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T io(Function2<Object, Object, Object> block) {
        try {
            // The block receives the coroutine scope and the continuation. Its result is cast
            // unchecked to T, and an interrupt becomes a test failure.
            return (T) BuildersKt.runBlocking(Dispatchers.getIO(), (Function2) block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** An SSH server on 127.0.0.1 (port 0) that accepts user/password and echoes the shell's input. */
    public static SshServer sshServer(String user, String password) throws Exception {
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        // Port 0 lets the OS pick a free port; callers read it back with getPort after start.
        server.setPort(0);
        server.setKeyPairProvider(hostKeys());
        server.setPasswordAuthenticator((name, pass, session) -> user.equals(name) && password.equals(pass));
        // Each shell request gets its own EchoShell.
        server.setShellFactory(channel -> new EchoShell());
        server.start();
        return server;
    }

    public static KeyPairProvider hostKeys() {
        // Returns a new provider on every call, which generates the host key instead of loading a
        // fixed one.
        return new SimpleGeneratorHostKeyProvider();
    }

    /** A shell that writes back every byte it reads. */
    public static final class EchoShell implements Command, Runnable {
        /**
         * The server fills these in through the setters before it calls start.
         */
        private InputStream in;
        private OutputStream out;
        private ExitCallback exit;
        private Thread thread;

        @Override public void setInputStream(InputStream in) { this.in = in; }
        @Override public void setOutputStream(OutputStream out) { this.out = out; }
        @Override public void setErrorStream(OutputStream err) { }
        @Override public void setExitCallback(ExitCallback exit) { this.exit = exit; }

        @Override
        public void start(ChannelSession channel, Environment env) {
            // The echo runs on its own thread so that start returns at once; destroy interrupts
            // that thread.
            thread = new Thread(this, "echo-shell");
            thread.start();
        }

        @Override
        public void destroy(ChannelSession channel) {
            thread.interrupt();
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            try {
                out.write("welcome\r\n".getBytes());
                out.flush();
                // Echoes until read reports end of stream; an I/O error also ends the loop. Either
                // way, exit status 0 is reported afterwards so the channel can close.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (Exception ignored) {
            }
            exit.onExit(0);
        }
    }
}
