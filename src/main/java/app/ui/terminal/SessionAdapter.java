package app.ui.terminal;

import app.session.TerminalSession;

import checks.Checks;

import host.HostActivity;

import java.util.UUID;

import pager.FragmentPageAdapter;

public final class SessionAdapter extends FragmentPageAdapter {
    public final java.util.ArrayList sessions;

    public SessionAdapter(HostActivity activity) {
        Checks.requireParam("activity", activity);
        super(activity);
        this.sessions = new java.util.ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.sessions.size();
    }

    // Item ids come from the high bits of the session's UUID
    @Override
    public final long getItemId(int position) {
        // sessionId must parse as a UUID, or fromString throws. Sessions whose high 64 bits match
        // share an item id.
        return UUID.fromString(((TerminalSession) sessions.get(position)).sessionId).getMostSignificantBits();
    }

    /**
     * Must derive ids exactly as getItemId does, or pages are judged missing. An empty list
     * returns false.
     */
    @Override
    public final boolean containsItem(long id) {
        java.util.ArrayList<TerminalSession> arrayList = sessions;
        if (!(arrayList instanceof java.util.Collection) || !arrayList.isEmpty()) {
            for (TerminalSession terminalSession : arrayList) {
                if (UUID.fromString(terminalSession.sessionId).getMostSignificantBits() == id) {
                    return true;
                }
            }
        }
        return false;
    }
}
