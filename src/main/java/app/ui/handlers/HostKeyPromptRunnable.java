/*
 * Runnable that shows a yes/no dialog for a host-key question and reports the answer through a
 * shared AtomicBoolean and CountDownLatch. A thread waiting on the latch is released by Accept,
 * Reject or dismissal, and then reads accepted to learn the choice.
 */
package app.ui.handlers;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.torvevel.app.R;
import com.torvevel.app.ui.MainActivity;


import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class HostKeyPromptRunnable implements Runnable {
    public final MainActivity activity;
    public final String title;
    public final String message;
    public final AtomicBoolean accepted;
    public final CountDownLatch latch;

    public HostKeyPromptRunnable(MainActivity activity, String str, String str2, AtomicBoolean atomicBoolean, CountDownLatch countDownLatch) {
        this.activity = activity;
        this.title = str;
        this.message = str2;
        this.accepted = atomicBoolean;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        MainActivity.Companion companion = MainActivity.Companion;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        String str = this.title;
        Intrinsics.checkNotNullParameter(str, "$title");
        String str2 = this.message;
        Intrinsics.checkNotNullParameter(str2, "$message");
        AtomicBoolean atomicBoolean = this.accepted;
        Intrinsics.checkNotNullParameter(atomicBoolean, "$accepted");
        CountDownLatch countDownLatch = this.latch;
        Intrinsics.checkNotNullParameter(countDownLatch, "$latch");
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity, R.style.Theme_TorveVel_Dialog);
        builder.setTitle(str);
        builder.setMessage(str2);
        // Not cancelable, so back presses and outside touches cannot close it; the user must pick
        // a button.
        builder.setCancelable(false);
        builder.setPositiveButton("Accept", new PromptAnswerClickListener(atomicBoolean, countDownLatch, 0));
        // Reject only counts the latch down and leaves accepted as the caller set it. A button
        // press also dismisses the dialog, so the dismiss listener counts down again; on a latch
        // already at zero that call has no effect.
        builder.setNegativeButton("Reject", new CleanupDialogListener(1, countDownLatch));
        builder.setOnDismissListener(new LatchDismissListener(countDownLatch, 0));
        builder.create().show();
    }
}
