package app.ui.terminal;

import com.torvevel.app.ui.terminal.TerminalView;

/**
 * Work posted to the terminal's mainHandler. Mode 4 pastes the clipboard, mode 5 marks the page
 * ready, writes the output queued until then and applies the font size, any other mode refits
 * the terminal.
 */
public final class TerminalAction implements Runnable {
    public final TerminalView terminal;
    public final int mode;

    public TerminalAction(TerminalView terminalView, int mode) {
        this.terminal = terminalView;
        this.mode = mode;
    }

    @Override
    public final void run() {
        TerminalView terminal = this.terminal;
        switch (mode) {
            case 4:
                terminal.pasteFromClipboard();
                return;
            case 5:
                // Same lock as TerminalOutputCollector's ready check, so no output slips between.
                synchronized (terminal.pendingOutput) {
                    terminal.ready = true;
                    for (String text : terminal.pendingOutput) {
                        terminal.writeOutput(text);
                    }
                    terminal.pendingOutput.clear();
                }
                // A font size set before the page was ready is applied now.
                if (terminal.fontSize > 0) {
                    terminal.setFontSize(terminal.fontSize);
                }
                return;
            default:
                if (!terminal.destroyed) {
                    terminal.evaluateJavascript("if(window.termFit) window.termFit()", null);
                }
        }
    }
}
