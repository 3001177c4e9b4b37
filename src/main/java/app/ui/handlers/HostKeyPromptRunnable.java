package app.ui.handlers;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.torvevel.app.R;
import com.torvevel.app.ui.MainActivity;


import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows the host-key question. The waiting thread reads accepted once the latch is released.
 */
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
        b7.d_2 companion = MainActivity.companion;
        s5.g_2.k("this$0", this.activity);
        String str = this.title;
        s5.g_2.k("$title", str);
        String str2 = this.message;
        s5.g_2.k("$message", str2);
        AtomicBoolean atomicBoolean = this.accepted;
        s5.g_2.k("$accepted", atomicBoolean);
        CountDownLatch countDownLatch = this.latch;
        s5.g_2.k("$latch", countDownLatch);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity, R.style.Theme_TorveVel_Dialog);
        builder.setTitle(str);
        builder.setMessage(str2);
        builder.setCancelable(false);
        // Accept sets the flag to true before counting down.
        builder.setPositiveButton("Accept", new PromptAnswerClickListener(atomicBoolean, countDownLatch, 0));
        builder.setNegativeButton("Reject", new CleanupDialogListener(1, countDownLatch));
        builder.setOnDismissListener(new LatchDismissListener(countDownLatch, 0));
        builder.create().show();
    }
}
