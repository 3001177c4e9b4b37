/*
 * Dialog button handler that records a user's answer in a shared AtomicBoolean and then releases
 * the thread waiting on a CountDownLatch for it.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import app.connections.ConnectionsFragment;

import com.torvevel.app.ui.MainActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

// Kinds 0 and 1 accept, any other kind rejects; every kind releases the latch.
public final class PromptAnswerClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AtomicBoolean accepted;
    public final CountDownLatch latch;

    /**
     * The kind comes last here, whereas CleanupDialogListener takes it first.
     */
    public PromptAnswerClickListener(AtomicBoolean atomicBoolean, CountDownLatch countDownLatch, int i) {
        this.kind = i;
        this.accepted = atomicBoolean;
        this.latch = countDownLatch;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CountDownLatch latch = this.latch;
        AtomicBoolean atomicBoolean = this.accepted;
        switch (this.kind) {
            case 0:
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(atomicBoolean, "$accepted");
                Intrinsics.checkNotNullParameter(latch, "$latch");
                // The flag is set before countDown: writes made before countDown are visible to a
                // thread once its await returns, so the waiter reads the answer chosen here.
                atomicBoolean.set(true);
                latch.countDown();
                return;
            case 1:
                int defaultPosition = ConnectionsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(atomicBoolean, "$accepted");
                Intrinsics.checkNotNullParameter(latch, "$latch");
                // Kind 1 takes the same accepting path as kind 0.
                atomicBoolean.set(true);
                latch.countDown();
                return;
            default:
                // answer 'reject'
                int defaultPosition1 = ConnectionsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(atomicBoolean, "$accepted");
                Intrinsics.checkNotNullParameter(latch, "$latch");
                // Writing false explicitly means a rejection overrides any earlier true on the
                // same flag.
                atomicBoolean.set(false);
                latch.countDown();
                return;
        }
    }
}
