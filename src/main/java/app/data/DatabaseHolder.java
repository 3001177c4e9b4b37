package app.data;

import com.torvevel.app.TorveVelApp;
import com.torvevel.app.data.database.AppDatabase;

/**
 * Reaches the database TorveVelApp built.
 */
public final class DatabaseHolder {
    private static final DatabaseHolder INSTANCE = new DatabaseHolder();

    public static DatabaseHolder get() {
        return INSTANCE;
    }

    public AppDatabase database() {
        return TorveVelApp.instance.getDatabase();
    }
}
