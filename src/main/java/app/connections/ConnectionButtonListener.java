/*
 * Handles the buttons of the connection editor, choosing the branch by the action code given at
 * construction: 0 closes the editor, 1 saves, and any other value runs a connection test. Every
 * branch reads the form through the activity's binding. The save and test branches return early
 * unless validateHost and validatePort both accept the input. They then hand off to
 * SaveConnectionAndFinish or TestConnection, which are launched in the activity's lifecycle scope.
 */
package app.connections;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import app.data.dao.ConnectionDao;
import app.model.AuthType;
import app.model.ConnectionProtocol;
import app.security.SecretCodec;


import com.torvevel.app.TorveVelApp;
import com.torvevel.app.data.model.Connection;
import com.torvevel.app.ui.connections.EditConnectionActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;
import launch.Launcher;

public final class ConnectionButtonListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 cancel, 1 save, any other value test.
     */
    public final int action;
    public final EditConnectionActivity activity;

    public ConnectionButtonListener(EditConnectionActivity editConnectionActivity, int n) {
        this.action = n;
        this.activity = editConnectionActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        EditConnectionActivity editConnectionActivity = this.activity;
        switch (action) {
            case 0: {
                int stable = EditConnectionActivity.STABLE;
                Intrinsics.checkNotNullParameter(editConnectionActivity, "this$0");
                // Closes the editor without writing anything.
                editConnectionActivity.finish();
                return;
            }
            case 1: {
                int stable = EditConnectionActivity.STABLE;
                Intrinsics.checkNotNullParameter(editConnectionActivity, "this$0");
                // The trimmed host is both the value validated and the value stored, so
                // surrounding spaces never reach the saved connection.
                String host = StringsKt.trim(String.valueOf(editConnectionActivity.binding.editHost.getText())).toString();
                if (!editConnectionActivity.validateHost(host)) return;
                // toIntOrNull gives null for empty or non-numeric text, so validatePort can
                // receive null.
                Integer port = StringsKt.toIntOrNull(String.valueOf(editConnectionActivity.binding.editPort.getText()));
                if (!editConnectionActivity.validatePort(port)) return;
                // Spinner positions index straight into the enum constants, so the spinner entries
                // must follow the declaration order of ConnectionProtocol and AuthType.
                ConnectionProtocol connectionProtocol = ConnectionProtocol.values()[editConnectionActivity.binding.spinnerProtocol.getSelectedItemPosition()];
                AuthType authType = AuthType.values()[editConnectionActivity.binding.spinnerAuthType.getSelectedItemPosition()];
                Connection connection = editConnectionActivity.existingConnection;
                // Reuses the id of the connection being edited, and 0 when none is loaded.
                long id = connection != null ? connection.id : 0L;
                String name = StringsKt.trim(String.valueOf(editConnectionActivity.binding.editName.getText())).toString();
                // Relies on validatePort having returned true only for a non-null port; a null
                // here throws.
                Intrinsics.checkNotNull(port);
                int portValue = port;
                String username = StringsKt.trim(String.valueOf(editConnectionActivity.binding.editUsername.getText())).toString();
                String password;
                // Only the secrets the chosen auth type needs are encoded through SecretCodec; the
                // rest are stored as empty strings, so saving under another type clears secrets
                // kept for the old one.
                if (authType == AuthType.SAVED_PASSWORD) {
                    password = SecretCodec.encode(String.valueOf(editConnectionActivity.binding.editPassword.getText()));
                } else {
                    password = "";
                }
                String privateKey;
                // A private key is kept for both key-based types.
                if (authType != AuthType.KEY && authType != AuthType.KEY_WITH_PASSPHRASE) {
                    privateKey = "";
                } else {
                    privateKey = SecretCodec.encode(String.valueOf(editConnectionActivity.binding.editPrivateKey.getText()));
                }
                String passphrase;
                if (authType == AuthType.KEY_WITH_PASSPHRASE) {
                    passphrase = SecretCodec.encode(String.valueOf(editConnectionActivity.binding.editPassphrase.getText()));
                } else {
                    passphrase = "";
                }
                Integer keepAliveInput = StringsKt.toIntOrNull(String.valueOf(editConnectionActivity.binding.editKeepAlive.getText()));
                // Empty or non-numeric input falls back to 30, and the result is clamped to
                // 0..3600, e.g. 5000 becomes 3600 and -5 becomes 0.
                int keepAlive = kotlin.ranges.RangesKt.coerceIn(keepAliveInput != null ? keepAliveInput.intValue() : 30, 0, 3600);
                Integer fontSizeInput = StringsKt.toIntOrNull(String.valueOf(editConnectionActivity.binding.editFontSize.getText()));
                // Same scheme with default 14 and range 8..32, e.g. "40" becomes 32 and "abc"
                // becomes 14.
                int fontSize = kotlin.ranges.RangesKt.coerceIn(fontSizeInput != null ? fontSizeInput.intValue() : 14, 8, 32);
                Connection existing = editConnectionActivity.existingConnection;
                // Carries over sortOrder and lastConnected from the edited connection so that
                // saving does not reset them; a new connection starts both at 0.
                int connectCount = existing != null ? existing.sortOrder : 0;
                long lastConnected = existing != null ? existing.lastConnected : 0L;
                Connection updated = new Connection(id, name, host, portValue, connectionProtocol, username, authType, password, privateKey, passphrase, keepAlive, fontSize,
                        lastConnected, connectCount, 10240);
                TorveVelApp app = TorveVelApp.instance;
                ConnectionDao connectionDao = app.getDatabase().connectionDao();
                // No dispatcher is passed, unlike the test branch; SaveConnectionAndFinish
                // receives the DAO, the built connection and the activity.
                Launcher.launch(LifecycleOwnerKt.getLifecycleScope(editConnectionActivity), null, new SaveConnectionAndFinish(connectionDao, updated, editConnectionActivity)::invoke);
                return;
            }
            default: {
                int stable = EditConnectionActivity.STABLE;
                Intrinsics.checkNotNullParameter(editConnectionActivity, "this$0");
                String host = StringsKt.trim(String.valueOf(editConnectionActivity.binding.editHost.getText())).toString();
                // Here the port is parsed before the host is checked, but both checks must still
                // pass before anything is shown or launched.
                Integer port = StringsKt.toIntOrNull(String.valueOf(editConnectionActivity.binding.editPort.getText()));
                if (!editConnectionActivity.validateHost(host)) return;
                if (!editConnectionActivity.validatePort(port)) return;
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(editConnectionActivity, "Testing connection...", 0).show();
                // The test is launched on Dispatchers.IO, keeping it off the main thread;
                // TestConnection gets the validated host and port and the activity.
                Launcher.launch(LifecycleOwnerKt.getLifecycleScope(editConnectionActivity), Dispatchers.getIO(), new TestConnection(host, port, editConnectionActivity)::invoke);
                return;
            }
        }
    }
}
