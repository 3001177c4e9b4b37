/*
 * Reacts to spinner selections in the connection editor, choosing the branch by the action code
 * given at construction. Code 0 shows or hides the password, private key and passphrase sections
 * by the selected auth position. Every other code is handled as the protocol spinner: it adjusts
 * the default port and toggles the SSH sections.
 */
package app.connections;

import android.view.View;
import android.widget.AdapterView;

import com.torvevel.app.ui.connections.EditConnectionActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int action;
    public final EditConnectionActivity activity;

    public ConnectionSpinnerListener(EditConnectionActivity editConnectionActivity, int n) {
        this.action = n;
        this.activity = editConnectionActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int n, long l) {
        int action = this.action;
        EditConnectionActivity editConnectionActivity = this.activity;
        switch (action) {
            case 0: {
                // Visibility 0 is VISIBLE and 8 is GONE; position 1 shows the password, positions
                // 2 and up the key, and position 3 also the passphrase.
                int visibility = n == 1 ? 0 : 8;
                editConnectionActivity.binding.layoutPassword.setVisibility(visibility);
                visibility = n >= 2 ? 0 : 8;
                editConnectionActivity.binding.layoutPrivateKey.setVisibility(visibility);
                visibility = n == 3 ? 0 : 8;
                editConnectionActivity.binding.layoutPassphrase.setVisibility(visibility);
                // Returning here keeps the protocol handling below from running for the auth
                // spinner.
                return;
            }
        }
        String port = String.valueOf(editConnectionActivity.binding.editPort.getText());
        // The port is overwritten only when it is empty or still 22 or 23, so a custom port such
        // as 2222 survives a protocol change.
        if (port.length() == 0 || Intrinsics.areEqual(port, "22") || Intrinsics.areEqual(port, "23")) {
            String defaultPort = n == 0 ? "22" : "23";
            editConnectionActivity.binding.editPort.setText(defaultPort);
        }
        // Only position 0 shows the SSH auth and options sections.
        boolean isSsh = n == 0;
        int visibility = isSsh ? 0 : 8;
        editConnectionActivity.binding.sshAuthSection.setVisibility(visibility);
        visibility = isSsh ? 0 : 8;
        editConnectionActivity.binding.sshOptionsSection.setVisibility(visibility);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
