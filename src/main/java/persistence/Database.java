package persistence;

import androidx.room.RoomDatabase;

/**
 * Room's RoomDatabase under the name the DAO classes use.
 */
public abstract class Database extends RoomDatabase {

    /**
     * Refuses blocking DAO calls inside a suspending transaction.
     */
    public void checkAccess() {
        assertNotSuspendingTransaction();
    }
}
