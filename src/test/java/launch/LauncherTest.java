/*
 * Checks that a read loop started through Launcher runs on the IO dispatcher and ends when its job
 * is cancelled. A pipe feeds the session, and the wrapped stream throws if it is read from any
 * other thread, which would keep the expected output from appearing. Cancelling the job must
 * append the closed banner and move the state from connected to disconnected.
 */
package launch;

import static org.junit.Assert.assertTrue;

import app.session.ConnectionState;
import app.session.ReadLoopCoroutine;
import app.session.TerminalSession;

import com.torvevel.app.data.model.Connection;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

    @After
    public void tearDown() {
        CoroutineScopeKt.cancel(scope, null);
        TestSupport.reset();
    }

    /** As ConnectCoroutine starts it: a main-thread scope, IO context; cancelling the job ends the loop. */
    @Test
    public void readLoopRunsOnIoUntilItsJobIsCancelled() throws Exception {
        PipedOutputStream feed = new PipedOutputStream();
        TerminalSession session = new TerminalSession(new Connection(), scope, null);
        session.setInputStream(new FilterInputStream(new PipedInputStream(feed)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // kotlinx IO work runs on threads named DefaultDispatcher-worker, so any other
                // name means the loop read on the wrong thread.
                if (!Thread.currentThread().getName().startsWith("DefaultDispatcher-worker")) {
                    throw new IOException("read off the IO dispatcher");
                }
                return super.read(b, off, len);
            }
        });
        // Set before collecting, so the first collected state is CONNECTED; a StateFlow hands a
        // new collector its current value.
        session.state.setValue(ConnectionState.CONNECTED);
        List<Object> states = new CopyOnWriteArrayList<>();
        FlowKt.launchIn(FlowKt.onEach(session.getStateFlow(), (v, k) -> {
            states.add(v);
            return Unit.INSTANCE;
        }), scope);
        Job job = Launcher.launch(scope, Dispatchers.getIO(), new ReadLoopCoroutine(session, null));
        feed.write("hi".getBytes());
        TestSupport.waitFor("output", () -> session.getOutputFlow().getValue().equals("hi"));
        job.cancel((java.util.concurrent.CancellationException) null);
        // A pipe read blocks until data arrives, so this byte wakes the loop and lets it see the
        // cancellation.
        feed.write("!".getBytes());
        TestSupport.waitFor("loop end", job::isCompleted);
        assertTrue(session.getOutputFlow().getValue().endsWith("\r\n[Connection closed]\r\n"));
        TestSupport.waitFor("states", () -> states.equals(Arrays.asList(ConnectionState.CONNECTED, ConnectionState.DISCONNECTED)));
    }
}
