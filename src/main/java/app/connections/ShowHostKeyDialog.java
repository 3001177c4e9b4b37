/*
 * Shows a non-cancelable Accept/Reject dialog for a host-key question and releases a waiting
 * thread through a CountDownLatch. The answer goes into the shared AtomicBoolean through
 * PromptAnswerClickListener, so whoever awaits the latch should read accepted only after await
 * returns. The latch is counted down at once when the dialog cannot be shown or when showing it
 * throws. Otherwise the latch is handed to the button and dismiss listeners.
 */
package app.connections;

import android.app.Activity;


import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.torvevel.app.R;

import fragments.BaseFragment;
import androidx.fragment.app.FragmentActivity;
import app.ui.handlers.LatchDismissListener;
import app.ui.handlers.PromptAnswerClickListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class ShowHostKeyDialog implements Runnable {
    public final FragmentActivity activity;
    public final ConnectionsFragment owner;
    /**
     * Shared with whoever waits for the answer.
     */
    public final CountDownLatch latch;
    public final String title;
    public final String message;
    /**
     * Left untouched when no dialog is shown, so the waiter sees its prior value.
     */
    public final AtomicBoolean accepted;
    public ShowHostKeyDialog(FragmentActivity activity, ConnectionsFragment connectionsFragment, CountDownLatch countDownLatch, String string, String string2, AtomicBoolean atomicBoolean) {
        this.activity = activity;
        this.owner = connectionsFragment;
        this.latch = countDownLatch;
        this.title = string;
        this.message = string2;
        this.accepted = atomicBoolean;
    }
        @Override
    public final void run() {
        int defaultPosition = ConnectionsFragment.DEFAULT_POSITION;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$act");
        BaseFragment connectionsFragment = this.owner;
        Intrinsics.checkNotNullParameter(connectionsFragment, "this$0");
        CountDownLatch latch = this.latch;
        Intrinsics.checkNotNullParameter(latch, "$latch");
        String title = this.title;
        Intrinsics.checkNotNullParameter(title, "$title");
        String message = this.message;
        Intrinsics.checkNotNullParameter(message, "$message");
        AtomicBoolean accepted = this.accepted;
        Intrinsics.checkNotNullParameter(accepted, "$accepted");
        // A finishing or destroyed activity, or a fragment that is not attached, cannot host the
        // dialog, so the latch is released at once with no answer recorded.
        if (activity.isFinishing() || activity.isDestroyed() || !connectionsFragment.isAttached()) {
            latch.countDown();
            return;
        }
        try {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.Theme_TorveVel_Dialog);
            materialAlertDialogBuilder.setTitle(title);
            materialAlertDialogBuilder.setMessage(message);
            // Back presses and outside taps cannot close the dialog, so it ends only through a
            // button or a dismiss.
            materialAlertDialogBuilder.setCancelable(false);
            materialAlertDialogBuilder.setPositiveButton("Accept", new PromptAnswerClickListener(accepted, latch, 1));
            materialAlertDialogBuilder.setNegativeButton("Reject", new PromptAnswerClickListener(accepted, latch, 2));
            // The buttons and the dismiss listener all share one latch. Once the count reaches
            // zero, any further countDown calls have no effect.
            materialAlertDialogBuilder.setOnDismissListener(new LatchDismissListener(latch, 1));
            materialAlertDialogBuilder.create().show();
        } catch (Exception e) {
            // If building or showing the dialog throws, the latch is still released so the waiter
            // does not block forever.
            latch.countDown();
        }
    }
        
}
