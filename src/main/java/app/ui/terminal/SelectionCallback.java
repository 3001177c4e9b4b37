/*
 * Handles string results of evaluateJavascript calls on a TerminalView, with mode picking the
 * step. Mode 0 takes a selection result and copies it, then clears the selection. An empty
 * selection makes it ask for the last five lines and handle them in mode 1. Mode 1 copies whatever
 * came back, or shows a short toast when it is empty.
 */
package app.ui.terminal;

import android.webkit.ValueCallback;
import android.widget.Toast;


import com.torvevel.app.ui.terminal.TerminalView;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionCallback implements ValueCallback {
    public final TerminalView terminal;
    public final int mode;

    public SelectionCallback(TerminalView terminalView, int mode) {
        this.mode = mode;
        terminal = terminalView;
    }

    @Override
    public final void onReceiveValue(Object value) {
        java.lang.String text = (java.lang.String) value;
        TerminalView terminal = this.terminal;

        switch (mode) {
            case 0: {
                int tag = TerminalView.companionTag;
                Intrinsics.checkNotNullParameter(terminal, "this$0");
                java.lang.String href = TerminalView.unquoteJsResult(text);
                // Without a selection, fall back to the last lines of the terminal
                if (href.length() == 0) {
                    // The follow-up result arrives in a new callback with mode 1, which copies it
                    // or reports that nothing was found.
                    terminal.evaluateJavascript("window.termGetLastLines(5)", new SelectionCallback(terminal, 1));
                } else {
                    terminal.copyToClipboard(href);
                    // The selection is cleared only after a successful copy; the script result is
                    // ignored.
                    terminal.evaluateJavascript("window.termClearSelection()", null);
                }
                return;
            }
            default: {
                int tag = TerminalView.companionTag;
                Intrinsics.checkNotNullParameter(terminal, "this$0");
                java.lang.String selectedText = TerminalView.unquoteJsResult(text);
                if (selectedText.length() > 0) {
                    terminal.copyToClipboard(selectedText);
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(terminal.getContext(), "Nothing to copy", 0).show();
                }
                return;
            }
        }
    }
}
