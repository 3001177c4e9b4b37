/*
 * Wraps a RoomSQLiteQuery taken from Room's pool, so DAO code can bind arguments by 1-based index,
 * hand it to Room as a SupportSQLiteQuery, and release it afterwards. Once it is released, another
 * acquire may reuse the wrapped object.
 */
package persistence;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A pooled RoomSQLiteQuery; release returns it to Room's pool.
 */
public final class Query implements SupportSQLiteQuery {
    private final RoomSQLiteQuery query;

    private Query(RoomSQLiteQuery query) {
        this.query = query;
    }

    /**
     * The arguments come in the reverse order of RoomSQLiteQuery.acquire(sql, argCount).
     */
    public static Query acquire(int argCount, String sql) {
        return new Query(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public void bindNull(int index) {
        this.query.bindNull(index);
    }

    public void bindLong(int index, long value) {
        this.query.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        this.query.bindString(index, value);
    }

    public void release() {
        this.query.release();
    }

    @Override
    public String getSql() {
        return this.query.getSql();
    }

    @Override
    public int getArgCount() {
        return this.query.getArgCount();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        this.query.bindTo(statement);
    }
}
