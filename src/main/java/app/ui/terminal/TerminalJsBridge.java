/*
 * Exposes methods to the terminal page's JavaScript through @JavascriptInterface. Keystrokes go
 * straight to the session, and resize events reach the shell channel. Copy, paste and ready events
 * are posted to the view's main handler, since these calls arrive on a WebView background thread.
 */
package app.ui.terminal;

import android.webkit.JavascriptInterface;

import app.session.TerminalSession;


import com.jcraft.jsch.ChannelShell;
import com.torvevel.app.ui.terminal.TerminalView;
import kotlin.jvm.internal.Intrinsics;

public final class TerminalJsBridge {
    public final TerminalView terminal;

    public TerminalJsBridge(TerminalView terminalView) {
        this.terminal = terminalView;
    }

    @JavascriptInterface
    public final void onTerminalInput(java.lang.String str) {
        Intrinsics.checkNotNullParameter(str, "data");
        TerminalSession terminalSession = terminal.session;
        if (terminalSession != null) {
            // Input is dropped while no session is attached.
            terminalSession.onInput(str);
        }
    }

    @JavascriptInterface
    public final void onLineCopied(java.lang.String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        TerminalView terminal = this.terminal;
        // TerminalTask mode 1 copies the text to the clipboard.
        terminal.mainHandler.post(new TerminalTask(terminal, str, 1));
    }

    @JavascriptInterface
    public final void onTerminalResize(int columns, int rows) {
        ChannelShell channelShell;
        TerminalSession terminalSession = terminal.session;
        // Does nothing until the session has a shell channel.
        if (terminalSession != null && (channelShell = terminalSession.shellChannel) != null) {
            // Pixel size assumes 8x16 character cells
            channelShell.setPtySize(columns, rows, columns * 8, rows * 16);
        }
    }

    @JavascriptInterface
    public final void onPasteRequested() {
        TerminalView terminal = this.terminal;
        terminal.mainHandler.post(new TerminalAction(terminal, 4));
    }

    @JavascriptInterface
    public final void onTerminalReady() {
        TerminalView terminal = this.terminal;
        terminal.mainHandler.post(new TerminalAction(terminal, 5));
    }
}
