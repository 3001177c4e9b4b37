/*
 * Robolectric tests that drive MainActivity's connection list and EditConnectionActivity against
 * the app's Room database, reading and writing rows through the connection DAO by way of
 * TestSupport.io. They cover ordering and the empty state, creating and editing a connection
 * through the form, deleting from the long-press menu, and connecting to a local SSH server
 * through the host key dialogs. Each test builds MainActivity lazily and uses waitFor to wait for
 * asynchronous list updates before asserting.
 */
package app.connections;

import com.torvevel.app.TorveVelApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestSupport.idle;
import static testing.TestSupport.io;
import static testing.TestSupport.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.data.dao.ConnectionDao;
import app.model.AuthType;
import app.model.ConnectionProtocol;
import app.session.ConnectionState;
import app.session.SessionRegistry;
import app.session.TerminalSession;

import com.torvevel.app.R;
import com.torvevel.app.data.model.Connection;
import com.torvevel.app.data.model.KnownHost;
import com.torvevel.app.ui.MainActivity;
import com.torvevel.app.ui.connections.EditConnectionActivity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowKt;

import org.apache.sshd.server.SshServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import testing.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsFragmentTest {
    private SshServer server;
    private MainActivity main;

    /**
     * stop(true) shuts the SSH server down immediately; server stays null in tests that never
     * start one.
     */
    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
        if (server != null) server.stop(true);
    }

    private static ConnectionDao dao() {
        return TorveVelApp.instance.getDatabase().connectionDao();
    }

    private static long insert(Connection c) {
        // The lambda's k is the continuation handed to the suspend DAO call; the raw cast lets
        // Java pass it.
        return io((s, k) -> dao().insert(c, (Continuation) k));
    }

    private static List<Connection> rows() {
        // first takes the flow's initial emission, which is the query run on the start tick, so it
        // reads the table as it stands.
        return io((s, k) -> FlowKt.first(dao().getAll(), (Continuation) k));
    }

    private static Connection row(String name, int port, AuthType auth, String password, long last, int order) {
        return new Connection(0, name, "127.0.0.1", port, ConnectionProtocol.SSH, "me", auth, password, null, null, 30, 14, last, order, 0);
    }

    private RecyclerView list() {
        // Built once per test and kept, so later calls see the same activity.
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.findViewById(R.id.recyclerConnections);
    }

    private View waitRows(int count) {
        RecyclerView list = list();
        // Counts laid-out child views, so it waits until the adapter has applied the list; it
        // returns the first row.
        waitFor(count + " rows", () -> list.getChildCount() == count);
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Long-pressing the single row opens a PopupMenu. The title check guards against clicking the
     * wrong item before that item's listener is invoked directly through the shadow.
     */
    private void longPress(int index, String title) {
        waitRows(1).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(title, menu.getMenu().getItem(index).getTitle());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(index));
        idle();
    }

    @Test
    public void listShowsRowsSortedAndEmptyState() {
        list();
        View empty = main.findViewById(R.id.emptyState);
        waitFor("empty state", () -> empty.getVisibility() == View.VISIBLE);
        // Rows are ordered by sortOrder, then name: the two rows with order 0 sort "" before
        // "zeta", and alpha's order 1 puts it last despite its name.
        insert(row("zeta", 22, AuthType.SERVER_PROMPT, null, 0, 0));
        insert(row("", 2222, AuthType.SERVER_PROMPT, null, 0, 0));
        insert(row("alpha", 22, AuthType.SERVER_PROMPT, null, 0, 1));
        View first = waitRows(3);
        assertEquals(View.GONE, empty.getVisibility());
        // A row with an empty name shows its host instead.
        assertEquals("127.0.0.1", text(first, R.id.txtName));
        assertEquals("SSH | 127.0.0.1:2222 | me", text(first, R.id.txtDetails));
        assertEquals("alpha", text(list().getChildAt(2), R.id.txtName));
    }

    @Test
    public void fabOpensEditorWhoseSaveAddsRow() {
        list();
        main.findViewById(R.id.fabAddConnection).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditConnectionActivity.class.getName(), intent.getComponent().getClassName());
        EditConnectionActivity editor = Robolectric.buildActivity(EditConnectionActivity.class, intent).setup().get();
        idle();
        editor.binding.editName.setText("box");
        // The assertions below expect the spaces to be gone and the port to show as 22, although
        // no port was typed.
        editor.binding.editHost.setText(" example.org ");
        editor.binding.editUsername.setText("root");
        editor.findViewById(R.id.btnSave).performClick();
        waitFor("editor finished", editor::isFinishing);
        View row = waitRows(1);
        assertEquals("box", text(row, R.id.txtName));
        assertEquals("SSH | example.org:22 | root", text(row, R.id.txtDetails));
    }

    @Test
    public void editKeepsIdAndStats() {
        // lastConnected 1234 and sortOrder 5 are not on the form. Since the insert replaces the
        // whole row, they survive only if the editor carries them into the saved entity.
        long id = insert(row("old", 22, AuthType.SAVED_PASSWORD, "pw", 1234, 5));
        longPress(0, "Edit");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EditConnectionActivity editor = Robolectric.buildActivity(EditConnectionActivity.class, intent).setup().get();
        // The form fills asynchronously after setup, so the test waits for the name before
        // editing.
        waitFor("form filled", () -> "old".equals(editor.binding.editName.getText().toString()));
        idle();
        assertEquals(View.VISIBLE, editor.binding.layoutPassword.getVisibility());
        assertEquals("pw", editor.binding.editPassword.getText().toString());
        editor.binding.editName.setText("new");
        editor.findViewById(R.id.btnSave).performClick();
        waitFor("editor finished", editor::isFinishing);
        List<Connection> rows = rows();
        assertEquals(1, rows.size());
        Connection saved = rows.get(0);
        assertEquals(id, saved.id);
        assertEquals("new", saved.name);
        assertEquals("pw", saved.password);
        assertEquals(1234, saved.lastConnected);
        assertEquals(5, saved.sortOrder);
    }

    @Test
    public void longPressDeleteRemovesRow() {
        insert(row("gone", 22, AuthType.SERVER_PROMPT, null, 0, 0));
        longPress(1, "Delete");
        View empty = main.findViewById(R.id.emptyState);
        waitFor("empty state", () -> empty.getVisibility() == View.VISIBLE);
        assertTrue(rows().isEmpty());
    }

    /**
     * Assumes the tap added one session to the registry and returns the newest one.
     */
    private TerminalSession tapAndAnswer(String title, int button) {
        waitRows(1).performClick();
        waitFor(title, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(button).performClick();
        idle();
        List<?> sessions = (List<?>) SessionRegistry.sessions.getValue();
        return (TerminalSession) sessions.get(sessions.size() - 1);
    }

    @Test
    public void tapConnectsAfterHostKeyPrompts() throws Exception {
        server = TestSupport.sshServer("me", "pw");
        insert(row("ssh", server.getPort(), AuthType.SAVED_PASSWORD, "pw", 0, 0));
        // The first connection meets an unknown key; accepting it lets the session reach
        // CONNECTED, after which the row's lastConnected is set.
        TerminalSession session = tapAndAnswer("New Host Key", DialogInterface.BUTTON_POSITIVE);
        waitFor("connected", () -> session.state.getValue() == ConnectionState.CONNECTED);
        waitFor("last connected", () -> rows().get(0).lastConnected > 0);
        SessionRegistry.removeSession(session.sessionId);
        String host = "127.0.0.1";
        int port = server.getPort();
        // Storing a different key for the same host and port makes the next tap show the
        // changed-key warning; declining leaves the session DISCONNECTED.
        io((s, k) -> {
            TorveVelApp.instance.getDatabase().knownHostDao().insertKnownHost(new KnownHost(host, port, "ssh-rsa", "00", 0));
            return null;
        });
        TerminalSession rejected = tapAndAnswer("WARNING: Host Key Changed!", DialogInterface.BUTTON_NEGATIVE);
        waitFor("rejected", () -> rejected.state.getValue() == ConnectionState.DISCONNECTED);
    }
}
