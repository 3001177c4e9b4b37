package util;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Room's column lookup and s5.g_2.a (equality) for the DAO and sign-in code.
 */
public final class Utils {
    private Utils() {
    }

    public static int columnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static boolean areEqual(Object first, Object second) {
        return s5.g_2.a(first, second);
    }
}
