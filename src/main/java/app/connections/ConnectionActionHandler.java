/*
 * Turns a choice made on a saved connection into one of three actions, picked by the kind given at
 * construction: 0 starts a session, 1 opens the editor, and any other value deletes the
 * connection. ConnectionAdapter holds one handler per action and calls invoke with the row's
 * Connection. invoke forwards to handleAction, which does the work through the owning
 * ConnectionsFragment. Database work is launched as coroutines on the fragment view's lifecycle
 * scope, so handleAction returns before that work finishes.
 */
package app.connections;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import com.torvevel.app.TorveVelApp;
import com.torvevel.app.data.model.Connection;
import com.torvevel.app.ui.MainActivity;
import com.torvevel.app.ui.connections.EditConnectionActivity;

import kotlin.Unit;
import androidx.appcompat.app.AppCompatActivity;
import app.data.dao.ConnectionDao;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.model.ConnectionProtocol;
import launch.Launcher;
import app.session.CallbackPair;
import app.session.SessionRegistry;

public final class ConnectionActionHandler extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Selects the branch in handleAction and stays fixed for the life of the handler.
     */
    public final int kind;
    public final ConnectionsFragment owner;
    public ConnectionActionHandler(ConnectionsFragment connectionsFragment, int kind) {
        super(1);
        this.kind = kind;
        this.owner = connectionsFragment;
    }

    /**
     * Each branch first rejects a null connection through checkNotNullParameter.
     */
    public final void handleAction(Connection connection) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(connection, "connection");
                int defaultPosition = ConnectionsFragment.DEFAULT_POSITION;
                ConnectionsFragment connectionsFragment = this.owner;
                connectionsFragment.getClass();
                TorveVelApp torveVelApp = TorveVelApp.instance;
                ConnectionDao connectionDao = TorveVelApp.instance.getDatabase().connectionDao();
                // Starts the UpdateLastConnected task for this connection without waiting for it,
                // so the session below is registered whether or not that task has completed.
                Launcher.launch(LifecycleOwnerKt.getLifecycleScope(connectionsFragment.getViewOwner()), null, new UpdateLastConnected(connectionDao, connection)::invoke);
                // Only SSH connections get host-key callbacks: HostKeyPrompt kind 0 builds the
                // unknown-key question and kind 1 the changed-key warning. Other protocols pass
                // null.
                CallbackPair sshCallbacks = connection.protocol == ConnectionProtocol.SSH 
                    ? new CallbackPair(new HostKeyPrompt(connectionsFragment, 0), new HostKeyPrompt(connectionsFragment, 1))
                    : null;
                FragmentActivity activity = connectionsFragment.getHostActivity();
                AppCompatActivity compatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
                // The session is tied to the host activity's lifecycle scope when the host is an
                // AppCompatActivity, and otherwise to the fragment view's scope.
                SessionRegistry.addSession(connection, compatActivity != null ? LifecycleOwnerKt.getLifecycleScope(compatActivity) : LifecycleOwnerKt.getLifecycleScope(connectionsFragment.getViewOwner()), sshCallbacks);
                FragmentActivity activity2 = connectionsFragment.getHostActivity();
                MainActivity mainActivity = activity2 instanceof MainActivity ? (MainActivity) activity2 : null;
                // Only a MainActivity host is told that a session began; any other host gets no
                // notification.
                if (mainActivity != null) {
                    mainActivity.onSessionStarted();
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(connection, "connection");
                int defaultPosition2 = ConnectionsFragment.DEFAULT_POSITION;
                ConnectionsFragment connectionsFragment2 = this.owner;
                connectionsFragment2.getClass();
                // The editor receives only the connection's id, under the connection_id extra, not
                // the Connection object itself.
                Intent intent = new Intent(connectionsFragment2.requireContext(), EditConnectionActivity.class);
                intent.putExtra("connection_id", connection.id);
                connectionsFragment2.startActivity(intent);
                return;
            default:
                Intrinsics.checkNotNullParameter(connection, "connection");
                int defaultPosition3 = ConnectionsFragment.DEFAULT_POSITION;
                ConnectionsFragment connectionsFragment3 = this.owner;
                connectionsFragment3.getClass();
                TorveVelApp torveVelApp2 = TorveVelApp.instance;
                ConnectionDao connectionDao2 = TorveVelApp.instance.getDatabase().connectionDao();
                // Deletion is launched at once with no confirmation step in this method, and runs
                // on the fragment view's lifecycle scope.
                Launcher.launch(LifecycleOwnerKt.getLifecycleScope(connectionsFragment3.getViewOwner()), null, new DeleteConnection(connectionDao2, connection)::invoke);
                return;
        }
    }
        @Override
    public final Object invoke(Object p0) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                handleAction((Connection) p0);
                return unit;
            case 1:
                handleAction((Connection) p0);
                return unit;
            default:
                handleAction((Connection) p0);
                return unit;
        }
    }

}
