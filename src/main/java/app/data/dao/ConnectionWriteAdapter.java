/*
 * Supplies the SQL for a shared statement on the connections table. Kind 0 deletes a row by id,
 * and any other kind sets lastConnected for a row by id.
 */
package app.data.dao;


import kotlin.jvm.internal.Intrinsics;
import persistence.Database;

import androidx.room.SharedSQLiteStatement;

public final class ConnectionWriteAdapter extends SharedSQLiteStatement {
    public final int kind;

    public ConnectionWriteAdapter(Database database, int kind) {
        super(database);
        this.kind = kind;
        // The null check on database is skipped only for kind 1; every other kind checks it.
        if (kind != 1) {
            Intrinsics.checkNotNullParameter(database, "database");
        }
    }

    @Override
    public String createQuery() {
        switch (this.kind) {
            case 0:
                // One placeholder, bound by callers to the row id.
                return "DELETE FROM `connections` WHERE `id` = ?";
            default:
                // Placeholder 1 is the new timestamp and placeholder 2 the row id.
                return "UPDATE connections SET lastConnected = ? WHERE id = ?";
        }
    }
}
