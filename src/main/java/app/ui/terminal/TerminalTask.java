/*
 * Runnable for a TerminalView task, with mode picking the job. Mode 0 writes text into the
 * terminal page, and any other mode copies text to the clipboard.
 */
package app.ui.terminal;


import com.torvevel.app.ui.terminal.TerminalView;
import kotlin.jvm.internal.Intrinsics;

public final class TerminalTask implements java.lang.Runnable {
    public final TerminalView terminal;
    public final java.lang.String text;
    public final int mode;

    public TerminalTask(TerminalView terminalView, java.lang.String string, int mode) {
        this.mode = mode;
        terminal = terminalView;
        text = string;
    }

    @Override
    public final void run() {
        TerminalView terminal = this.terminal;
        java.lang.String text = this.text;

        switch (mode) {
            case 0: {
                int tag = TerminalView.companionTag;
                Intrinsics.checkNotNullParameter(terminal, "this$0");
                if (!terminal.destroyed) {
                    // The text is put inside atob('...'), so it must be base64 with no quote;
                    // TextDecoder turns the decoded bytes into UTF-8 text.
                    terminal.evaluateJavascript("window.termWrite(new TextDecoder().decode(Uint8Array.from(atob('" + text + "'), c => c.charCodeAt(0))))", null);
                    return;
                } else {
                    return;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(terminal, "this$0");
                Intrinsics.checkNotNullParameter(text, "$text");
                int tag = TerminalView.companionTag;
                terminal.copyToClipboard(text);
                return;
            }
        }
    }
}
