/*
 * Checks what application start-up leaves behind. That is the database the app exposes, the
 * low-importance session notification channel, and a default uncaught-exception handler. The
 * handler writes a crash report to the files directory and then passes the throwable on to the
 * handler that was installed before it.
 */
package com.torvevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import com.torvevel.app.data.database.AppDatabase;

import crash.CrashHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class TorveVelAppTest {
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void onCreateBuildsDatabaseChannelAndCrashHandler() throws Exception {
        TorveVelApp app = (TorveVelApp) RuntimeEnvironment.getApplication();
        assertSame(AppDatabase.INSTANCE, app.getDatabase());
        assertEquals(NotificationManager.IMPORTANCE_LOW, app.getSystemService(NotificationManager.class).getNotificationChannel("session_channel").getImportance());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handed = new ArrayList<>();
        // A recording handler is installed first, and calling onCreate again puts the app's
        // handler on top of it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.add(e));
        try {
            app.onCreate();
            Throwable boom = new IllegalStateException("boom");
            // The report must name this thread and hold the stack trace. The recording handler
            // must receive the same throwable exactly once.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker-7"), boom);
            String report = new String(Files.readAllBytes(new File(app.getFilesDir(), CrashHandler.FILE_NAME).toPath()));
            assertTrue(report, report.startsWith("Thread: worker-7") && report.contains("IllegalStateException: boom\n\tat "));
            assertEquals(Collections.singletonList(boom), handed);
        } finally {
            // Restored so that later tests run with the handler they started with.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
