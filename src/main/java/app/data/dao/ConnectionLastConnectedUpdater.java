/*
 * Sets one connection's lastConnected timestamp as a Callable, using the DAO's shared update
 * statement. The statement is acquired and bound before the transaction opens. The execute runs
 * inside the transaction, and the statement is released in the outer finally whether or not it
 * succeeds.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import persistence.Database;


import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.SharedSQLiteStatement;

import storage.ConnectionDao_Impl;

public final class ConnectionLastConnectedUpdater implements Callable {
    public final ConnectionDao_Impl dao;
    public final long timestamp;
    public final long connectionId;

    public ConnectionLastConnectedUpdater(ConnectionDao_Impl connectionDao, long timestamp, long connectionId) {
        this.dao = connectionDao;
        this.timestamp = timestamp;
        this.connectionId = connectionId;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        SupportSQLiteStatement statement = ((SharedSQLiteStatement) this.dao.updateAdapter).acquire();
        // Placeholder 1 takes the timestamp and placeholder 2 the row id, so this order must match
        // the placeholders in the adapter's SQL.
        statement.bindLong(1, this.timestamp);
        statement.bindLong(2, this.connectionId);
        try {
            ((Database) this.dao.database).beginTransaction();
            try {
                statement.execute();
                ((Database) this.dao.database).setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                ((Database) this.dao.database).endTransaction();
            }
        } finally {
            ((SharedSQLiteStatement) this.dao.updateAdapter).release(statement);
        }
    }
}
