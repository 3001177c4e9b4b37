package app;

import android.content.Context;

import com.torvevel.app.TorveVelApp;

/**
 * The application context, for code that has no context of its own.
 */
public final class AppContext {

    public static Context get() {
        return TorveVelApp.instance;
    }
}
