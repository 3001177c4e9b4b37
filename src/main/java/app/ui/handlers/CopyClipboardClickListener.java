/*
 * Click handler that closes the active session: it reads the id held in
 * SessionRegistry.activeIdView and removes that session from the registry. Both action values take
 * the same path, and a click with no active id does nothing.
 */
package app.ui.handlers;

import android.view.View;

import app.session.SessionRegistry;

import com.torvevel.app.ui.MainActivity;

public final class CopyClipboardClickListener implements View.OnClickListener {
    public final int action;

    public CopyClipboardClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.Companion companion;
        switch (this.action) {
            case 0:
                companion = MainActivity.Companion;
                // activeIdView may hold null when no session is selected, hence the check before
                // removing.
                String str = (String) SessionRegistry.activeIdView.getValue();
                if (str != null) {
                    SessionRegistry.removeSession(str);
                    return;
                } else {
                    return;
                }
            default:
                companion = MainActivity.Companion;
                String str2 = (String) SessionRegistry.activeIdView.getValue();
                if (str2 != null) {
                    SessionRegistry.removeSession(str2);
                    return;
                } else {
                    return;
                }
        }
    }
}
