/*
 * Tells DiffUtil how two session lists relate when it computes updates.
 */
package app.ui.terminal;

import app.session.TerminalSession;


import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;

public final class SessionDiffCallback extends DiffUtil.Callback {
    public final java.util.List oldList;
    public final java.util.List newList;

    public SessionDiffCallback(java.util.List oldList, java.util.List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        return Intrinsics.areEqual(((TerminalSession) oldList.get(oldPosition)).sessionId, ((TerminalSession) newList.get(newPosition)).sessionId);
    }

    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Contents are judged by sessionId alone, like identity, so a session that keeps its id is
        // never reported as changed.
        return Intrinsics.areEqual(((TerminalSession) oldList.get(oldPosition)).sessionId, ((TerminalSession) newList.get(newPosition)).sessionId);
    }

    @Override
    public final int getNewListSize() {
        return newList.size();
    }

    @Override
    public final int getOldListSize() {
        return oldList.size();
    }
}
