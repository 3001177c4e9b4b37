/*
 * Launches the activity that the package manager resolves for a launcher intent. It then polls the
 * window's visible text until the empty connections message appears, prints that text and checks
 * the title. The text is rebuilt on every poll by walking the view tree depth first.
 */
package com.torvevel.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.TestSupport;

/** Starts the app as the launcher does and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void launcherShowsConnections() throws Exception {
        TorveVelApp app = (TorveVelApp) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The activity is looked up rather than named, so the test follows whichever class the
        // manifest marks as the launcher entry.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        StringBuilder screen = new StringBuilder();
        TestSupport.waitFor("the connections list", () -> {
            // Cleared on every poll so that the printed dump is only the last snapshot, the one
            // that matched.
            screen.setLength(0);
            screen.append("Title: ").append(activity.getTitle()).append('\n');
            print(activity.getWindow().getDecorView(), screen);
            return screen.indexOf("No connections yet") >= 0;
        });
        System.out.println(screen);
        assertEquals("TorveVel", activity.getTitle().toString());
    }

    private static void print(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels are dumped as well; views with empty text are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
