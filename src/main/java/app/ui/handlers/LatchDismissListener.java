/*
 * Dismiss listener for dialogs whose callers wait on a CountDownLatch, so the waiter is released
 * however the dialog closes, not only through a button.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import app.connections.ConnectionsFragment;

import com.torvevel.app.ui.MainActivity;

import java.util.concurrent.CountDownLatch;
import kotlin.jvm.internal.Intrinsics;

// Releases the latch when the dialog is dismissed.
public final class LatchDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final CountDownLatch latch;

    public LatchDismissListener(CountDownLatch countDownLatch, int i) {
        this.kind = i;
        this.latch = countDownLatch;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CountDownLatch counterLatch;
        // Both kinds reach the same countDown after a null check, so either value gives the same
        // behaviour.
        switch (this.kind) {
            case 0:
                counterLatch = this.latch;
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(counterLatch, "$latch");
                break;
            default:
                counterLatch = this.latch;
                int defaultPosition = ConnectionsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(counterLatch, "$latch");
                break;
        }
        // Each dismissal lowers the count by one; a latch already at zero stays at zero.
        counterLatch.countDown();
    }
}
