package crash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes an uncaught exception's report to FILE_NAME in the files dir (MainActivity shows it on the
 * next start), then hands the exception on to the previous handler.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String FILE_NAME = "crash_report.txt";

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(this.context.getFilesDir(), FILE_NAME), false))) {
            writer.println("Thread: " + thread.getName());
            writer.println("Time: " + new Date());
            writer.println();
            throwable.printStackTrace(writer);
        } catch (Throwable ignored) {
            // The report is best effort; the previous handler still runs.
        }
        if (this.previous != null) {
            this.previous.uncaughtException(thread, throwable);
        }
    }
}
