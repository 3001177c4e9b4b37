/*
 * Reads and writes the known_hosts table through the shared Database. A lookup binds host and port
 * into a pooled query and maps at most one row into a KnownHost. An insert runs the InsertAdapter
 * statement inside a transaction, so a stored host key for the same host and port is overwritten,
 * not added.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvevel.app.data.model.KnownHost;

import persistence.Database;
import persistence.InsertAdapter;
import persistence.Query;

/**
 * Host keys the user accepted, one row per host and port. Calls block: run them off the main
 * thread.
 */
public final class KnownHostDao {
    public final Database database;
    public final InsertAdapter<KnownHost> insertAdapter;

    public KnownHostDao(Database database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter<KnownHost>(database) {
            @Override
            protected String createQuery() {
                // The table's primary key is (host, port), so OR REPLACE turns a second insert for
                // a host and port into an overwrite of the earlier row.
                return "INSERT OR REPLACE INTO `known_hosts` (`host`,`port`,`keyType`,`fingerprint`,`lastSeen`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, KnownHost knownHost) {
                // The bind indexes follow the column order of the INSERT above, starting at 1.
                statement.bindString(1, knownHost.host);
                statement.bindLong(2, knownHost.port);
                statement.bindString(3, knownHost.keyType);
                statement.bindString(4, knownHost.fingerprint);
                statement.bindLong(5, knownHost.lastSeen);
            }
        };
    }

    public KnownHost findKnownHost(String host, int port) {
        // The 2 is the number of placeholders, matching the two binds below.
        Query query = Query.acquire(2, "SELECT * FROM known_hosts WHERE host = ? AND port = ?");
        query.bindString(1, host);
        query.bindLong(2, port);
        this.database.checkAccess();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Indexes are taken by column name, so reading does not depend on the column order
            // SELECT * returns.
            int hostIndex = util.Utils.columnIndex(cursor, "host");
            int portIndex = util.Utils.columnIndex(cursor, "port");
            int keyTypeIndex = util.Utils.columnIndex(cursor, "keyType");
            int fingerprintIndex = util.Utils.columnIndex(cursor, "fingerprint");
            int lastSeenIndex = util.Utils.columnIndex(cursor, "lastSeen");
            KnownHost knownHost = null;
            // With no matching row the cursor is empty and the method returns null; the composite
            // key allows at most one match.
            if (cursor.moveToFirst()) {
                knownHost = new KnownHost(cursor.getString(hostIndex), cursor.getInt(portIndex), cursor.getString(keyTypeIndex), cursor.getString(fingerprintIndex), cursor.getLong(lastSeenIndex));
            }
            return knownHost;
        } finally {
            // The cursor is closed and the query returned to its pool even when reading a column
            // throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Replaces any row of the same host and port.
     */
    public void insertKnownHost(KnownHost knownHost) {
        this.database.checkAccess();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(knownHost);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
