/*
 * Dialog confirm handler that turns the values captured from a connect form into a Connection,
 * registers it as a new session and asks the activity to connect it. For SSH it also supplies a
 * pair of host-key prompts backed by HostKeyCallback, so the session can ask the user about new or
 * changed keys; other protocols get no callbacks.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;
import app.model.AuthType;
import app.model.ConnectionProtocol;
import app.session.CallbackPair;
import app.session.SessionRegistry;


import com.torvevel.app.data.model.Connection;
import com.torvevel.app.ui.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ConnectDialogClickListener implements DialogInterface.OnClickListener {
    public final String display;
    public final String host;
    public final int port;
    public final ConnectionProtocol protocol;
    public final String username;
    public final MainActivity activity;

    public ConnectDialogClickListener(String str, String str2, int i, ConnectionProtocol connectionProtocol, String str3, MainActivity mainActivity) {
        this.display = str;
        this.host = str2;
        this.port = i;
        this.protocol = connectionProtocol;
        this.username = str3;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CallbackPair callbackPair;
        String str2 = this.host;
        int i2 = this.port;
        MainActivity.Companion companion = MainActivity.Companion;
        String str = this.display;
        Intrinsics.checkNotNullParameter(str, "$display");
        ConnectionProtocol connectionProtocol = this.protocol;
        Intrinsics.checkNotNullParameter(connectionProtocol, "$protocol");
        String str3 = this.username;
        Intrinsics.checkNotNullParameter(str3, "$username");
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // The auth type is fixed to SERVER_PROMPT, and the remaining arguments are passed as zero
        // or null.
        Connection connection = new Connection(0L, str, str2, i2, connectionProtocol, str3, AuthType.SERVER_PROMPT, null, null, null, 0, 0, 0L, 0, 65409);
        // Kind 0 handles a first-seen key and kind 1 a changed key; both show their prompt through
        // the activity.
        if (connectionProtocol == ConnectionProtocol.SSH) {
            callbackPair = new CallbackPair(new HostKeyCallback(0, mainActivity), new HostKeyCallback(1, mainActivity));
        } else {
            callbackPair = null;
        }
        MutableStateFlow sessions = SessionRegistry.sessions;
        // The activity's lifecycle scope is handed to the registry along with the connection, and
        // connectSession is called only after addSession returns.
        SessionRegistry.addSession(connection, LifecycleOwnerKt.getLifecycleScope(mainActivity), callbackPair);
        mainActivity.connectSession();
    }
}
