package persistence;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room's EntityInsertionAdapter with bind made public, so DAO callables can bind a statement they
 * acquired themselves.
 */
public abstract class InsertAdapter<T> extends EntityInsertionAdapter<T> {

    public InsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public abstract void bind(SupportSQLiteStatement statement, T entity);
}
