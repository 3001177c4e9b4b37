/*
 * Holds fragment_terminal's root, status indicator and terminal view as given to the constructor.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The views of fragment_terminal, found by TerminalFragment.
 */
public final class FragmentTerminalBinding {
    public final LinearLayout root;
    public final View statusIndicator;
    public final View terminalView;

    /**
     * The int argument is not stored.
     */
    public FragmentTerminalBinding(LinearLayout root, View statusIndicator, View terminalView, int unused) {
        this.root = root;
        this.statusIndicator = statusIndicator;
        this.terminalView = terminalView;
    }
}
