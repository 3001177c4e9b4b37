package statement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Room's SharedSQLiteStatement: one compiled statement, acquired and released around each use.
 */
public abstract class ReusableStatement extends SharedSQLiteStatement {

    public ReusableStatement(RoomDatabase database) {
        super(database);
    }
}
