package util;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Room's column lookup for the DAO code.
 */
public final class Utils {
    private Utils() {
    }

    public static int columnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
