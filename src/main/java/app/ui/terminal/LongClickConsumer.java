/*
 * Swallows long clicks: returning true marks each one as handled, so nothing else reacts.
 */
package app.ui.terminal;

import android.view.View;

import com.torvevel.app.ui.terminal.TerminalView;

public final class LongClickConsumer implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View view) {
        int tag = TerminalView.companionTag;
        return true;
    }
}
