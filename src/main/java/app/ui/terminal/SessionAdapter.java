/*
 * Backs a ViewPager2 with one TerminalFragment per TerminalSession in the sessions list, in list
 * order. Page ids come from each session id, and containsItem uses the same derivation to check
 * whether a restored fragment still has a page.
 */
package app.ui.terminal;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.session.TerminalSession;

import androidx.fragment.app.FragmentActivity;

import java.util.UUID;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class SessionAdapter extends FragmentStateAdapter {
    /**
     * Page order follows this list; getItemId and containsItem must both see the same contents.
     */
    public final java.util.ArrayList sessions;

    public SessionAdapter(FragmentActivity activity) {
        super(activity);
        this.sessions = new java.util.ArrayList();
    }

    // Each page is a TerminalFragment that finds its session by the sessionId argument.
    @Override
    public final Fragment createFragment(int position) {
        Bundle arguments = new Bundle();
        arguments.putString("sessionId", ((TerminalSession) sessions.get(position)).sessionId);
        TerminalFragment fragment = new TerminalFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return this.sessions.size();
    }

    // Item ids come from the high bits of the session's UUID
    @Override
    public final long getItemId(int position) {
        // UUID.fromString throws IllegalArgumentException if a sessionId is not a UUID string.
        return UUID.fromString(((TerminalSession) sessions.get(position)).sessionId).getMostSignificantBits();
    }

    @Override
    public final boolean containsItem(long id) {
        java.util.ArrayList<TerminalSession> arrayList = sessions;
        // An empty list returns false without scanning.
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
