/*
 * Single click listener class shared by the activity's terminal buttons, where the action number
 * chosen at construction selects what a click does. Most actions write a fixed key sequence to the
 * session through MainActivity.sendKey; the rest redraw or reset the terminal view, toggle the Alt
 * state or act on the terminal's text selection. Every branch reads the activity's fields at click
 * time, so a binding that is still uninitialised surfaces as an exception from the click.
 */
package app.ui.handlers;

import android.view.View;

import app.databinding.MainBinding;
import app.ui.terminal.SelectionCallback;

import com.torvevel.app.ui.MainActivity;
import com.torvevel.app.ui.terminal.TerminalView;
import kotlin.jvm.internal.Intrinsics;

// Click handlers for MainActivity's controls; the action selects which one runs.
public final class MainActivityClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        MainBinding activityMainBinding;
        MainActivity.Companion companion;
        float a;
        boolean altActive;
        TerminalView terminal;
        switch (this.action) {
            case 0:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Action 0 only refreshes the terminal state without resetting the view.
                activity.refreshTerminalState();
                return;
            case 1:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Action 1 does nothing when no terminal is attached. Otherwise the view is reset
                // at once and a refresh is posted on the terminal container 5000 ms later, so the
                // redraw runs five seconds after the reset on the thread that serves the
                // container's message queue.
                if (activity.hasTerminal) {
                    activity.resetTerminalView();
                    activityMainBinding = activity.binding;
                    if (activityMainBinding != null) {
                        activityMainBinding.terminalContainer.postDelayed(activity::refreshTerminalState, 5000L);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            case 2:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // ESC alone, the escape byte 0x1B.
                MainActivity.sendKey(activity, "\u001b");
                return;
            case 3:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // ESC [ C is the ANSI cursor-right sequence; actions 15, 16 and the default send
                // the up, down and left sequences ending in A, B and D.
                MainActivity.sendKey(activity, "\u001b[C");
                return;
            case 4:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Actions 4 to 10 each send a single literal character; action 10 sends a Tab.
                MainActivity.sendKey(activity, "/");
                return;
            case 5:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                MainActivity.sendKey(activity, "|");
                return;
            case 6:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                MainActivity.sendKey(activity, "-");
                return;
            case 7:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                MainActivity.sendKey(activity, "~");
                return;
            case 8:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                MainActivity.sendKey(activity, "$");
                return;
            case 9:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                MainActivity.sendKey(activity, "_");
                return;
            case 10:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                MainActivity.sendKey(activity, "\t");
                return;
            case 11:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Action 11 flips altActive and stores the new value back in the activity; the key
                // bar is drawn fully opaque while Alt is on and at half opacity while it is off,
                // so turning it on moves alpha from 0.5 to 1.0.
                altActive = this.activity.altActive ^= true;
                activityMainBinding = this.activity.binding;

                if (activityMainBinding != null) {
                    a = altActive ? 1.0f : 0.5f;
                    activityMainBinding.keyBar.setAlpha(a);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 12:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Action 12 resets before refreshing, so the refresh runs against the fresh view;
                // unlike action 1 it does not check hasTerminal and refreshes at once.
                this.activity.resetTerminalView();
                this.activity.refreshTerminalState();
                return;
            case 13:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                terminal = activity.currentTerminal();
                // The selection is read asynchronously by calling window.termGetSelection in the
                // page; SelectionCallback receives the result, and a destroyed terminal is
                // skipped.
                if (terminal != null && !terminal.destroyed) {
                    terminal.evaluateJavascript("window.termGetSelection()", new SelectionCallback(terminal, 0));
                }
                return;
            case 14:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                terminal = activity.currentTerminal();
                if (terminal != null) {
                    // Action 14 clears the selection and does nothing when there is no current
                    // terminal.
                    terminal.clearSelection();
                    return;
                } else {
                    return;
                }
            case 15:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                MainActivity.sendKey(this.activity, "\u001b[A");
                return;
            case 16:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                MainActivity.sendKey(activity, "\u001b[B");
                return;
            // Any action value outside 0 to 16 also lands here.
            default:
                companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                MainActivity.sendKey(this.activity, "\u001b[D");
                return;
        }

    }
}
