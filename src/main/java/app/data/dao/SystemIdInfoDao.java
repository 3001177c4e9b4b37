/*
 * Reads, inserts and deletes SystemIdInfo rows, each linking a work_spec_id string to an integer
 * system_id. Every method first calls checkAccess on the database. The lookup builds a one-off
 * Query and releases it with its cursor. Insert and delete use adapters created in the constructor
 * and run inside a transaction that is ended in finally.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.work.impl.model.SystemIdInfo;

import persistence.Database;
import persistence.Query;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.SharedSQLiteStatement;

import worker.TableInsertAdapter;
import worker.TableStatement;

public final class SystemIdInfoDao {
    public final Database database;
    public final TableStatement deleteAdapter;
    public final TableInsertAdapter insertAdapter;

    /**
     * kind picks the adapter variants: 1 builds the insert adapter with 2 and the delete statement
     * with 0, and any other kind uses 8 and 1. The database is stored the same way in both cases.
     */
    public SystemIdInfoDao(Database database, int kind) {
        if (kind != 1) {
            this.database = database;
            this.insertAdapter = new TableInsertAdapter(this, database, 8);
            this.deleteAdapter = new TableStatement(this, database, 1);
        } else {
            this.database = database;
            this.insertAdapter = new TableInsertAdapter(this, database, 2);
            this.deleteAdapter = new TableStatement(this, database, 0);
        }
    }

    public SystemIdInfo findByWorkSpecId(String workSpecId) {
        Query query = Query.acquire(1, "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");
        // A null id binds SQL NULL, which work_spec_id=? never matches, so the lookup then returns
        // null.
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        this.database.checkAccess();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int workSpecIdIndex = util.Utils.columnIndex(cursor, "work_spec_id");
            int systemIdIndex = util.Utils.columnIndex(cursor, "system_id");
            SystemIdInfo systemIdInfo = null;
            // Only the first row is read, and no matching row leaves the result null.
            if (cursor.moveToFirst()) {
                String string = cursor.getString(workSpecIdIndex);
                int systemId = cursor.getInt(systemIdIndex);
                systemIdInfo = new SystemIdInfo(string, systemId);
            }
            return systemIdInfo;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public void insert(SystemIdInfo systemIdInfo) {
        this.database.checkAccess();
        // The insert runs in its own transaction, which is committed only if insertAdapter.insert
        // returns normally.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(systemIdInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void deleteByWorkSpecId(String workSpecId) {
        this.database.checkAccess();
        SharedSQLiteStatement adapter = this.deleteAdapter;
        // The statement is acquired and bound before the transaction opens and released after
        // endTransaction, so a failing execute still hands it back to the adapter.
        SupportSQLiteStatement statement = adapter.acquire();
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpecId);
        }
        this.database.beginTransaction();
        try {
            statement.execute();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            adapter.release(statement);
        }
    }
}
