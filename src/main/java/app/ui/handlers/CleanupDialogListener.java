/*
 * Dialog button handler with two behaviours chosen by kind: it either deletes a file or releases a
 * waiting thread's latch, casting the shared target field to File or CountDownLatch to match.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.torvevel.app.ui.MainActivity;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import kotlin.jvm.internal.Intrinsics;

// Kind 0 deletes the target file; any other kind releases the target latch.
public final class CleanupDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public CleanupDialogListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CountDownLatch countDownLatch;
        switch (this.kind) {
            case 0:
                // The target must match the kind, so a latch passed with kind 0 fails this cast
                // with ClassCastException. The boolean from delete is not checked, so the dialog
                // closes the same way whether or not the file was removed.
                File file = (File) this.target;
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(file, "$file");
                file.delete();
                return;
            default:
                countDownLatch = (CountDownLatch) this.target;
                MainActivity.Companion companion1 = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(countDownLatch, "$latch");
                countDownLatch.countDown();
                return;
        }
    }
}
