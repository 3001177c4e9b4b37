/*
 * Writes one Connection as a Callable. Kind 0 inserts it through the DAO's insert adapter and
 * returns the new row id as a Long. Any other kind deletes its row by id and returns Unit. Each
 * path opens a transaction, acquires a shared statement, executes it and releases it, then marks
 * the transaction successful. The transaction is ended in finally, so a throw before marking it
 * successful rolls it back.
 */
package app.data.dao;

import com.torvevel.app.data.model.Connection;

import java.util.concurrent.Callable;

import persistence.Database;
import persistence.InsertAdapter;


import androidx.sqlite.db.SupportSQLiteStatement;

import storage.ConnectionDao_Impl;

public final class ConnectionWriter implements Callable {
    public final int kind;
    public final ConnectionDao_Impl dao;
    public final Connection connection;

    public ConnectionWriter(ConnectionDao_Impl connectionDao, Connection connection, int kind) {
        this.kind = kind;
        this.dao = connectionDao;
        this.connection = connection;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        int kind = this.kind;
        Connection connection = this.connection;
        ConnectionDao_Impl connectionDao = this.dao;
        switch (kind) {
            case 0:
                ((Database) connectionDao.database).beginTransaction();
                try {
                    InsertAdapter insertAdapter = (InsertAdapter) connectionDao.insertAdapter;
                    SupportSQLiteStatement statement = insertAdapter.acquire();
                    try {
                        insertAdapter.bind(statement, connection);
                        // executeInsert returns the new row's SQLite row id, or -1 if the insert
                        // failed.
                        long rowId = statement.executeInsert();
                        // Released on success before the commit is marked; the catch releases it
                        // on failure instead, so each path releases the statement exactly once.
                        insertAdapter.release(statement);
                        Long result = Long.valueOf(rowId);
                        ((Database) connectionDao.database).setTransactionSuccessful();
                        return result;
                    } catch (Throwable th) {
                        insertAdapter.release(statement);
                        throw th;
                    }
                } finally {
                    ((Database) connectionDao.database).endTransaction();
                }
            default:
                ((Database) connectionDao.database).beginTransaction();
                try {
                    // The delete statement's single placeholder is filled with the connection id
                    // below.
                    ConnectionWriteAdapter connectionWriteAdapter = (ConnectionWriteAdapter) connectionDao.deleteAdapter;
                    SupportSQLiteStatement statement = connectionWriteAdapter.acquire();
                    try {
                        // Only the id selects the row, so the Connection's other fields do not
                        // matter, and an id with no matching row deletes nothing.
                        statement.bindLong(1, connection.id);
                        statement.execute();
                        connectionWriteAdapter.release(statement);
                        ((Database) connectionDao.database).setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } catch (Throwable th) {
                        connectionWriteAdapter.release(statement);
                        throw th;
                    }
                } finally {
                    ((Database) connectionDao.database).endTransaction();
                }
        }
    }
}
