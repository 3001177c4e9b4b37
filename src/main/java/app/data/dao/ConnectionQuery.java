/*
 * Runs a prepared Query against the connections data and maps cursor rows to Connection objects,
 * choosing the mapping by kind. Kind 0 collects every row into a list and keeps the query for
 * later calls, releasing it only in finalize. Any other kind returns the first row or null and
 * releases the query as soon as call finishes. Protocol and auth type are read as strings and
 * converted through static helpers on the DAO.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;

import com.torvevel.app.data.model.Connection;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import persistence.Database;
import persistence.Query;

import storage.ConnectionDao_Impl;

public final class ConnectionQuery implements Callable {
    /**
     * 0 selects the list mapping and any other value the single-row mapping; it also decides
     * whether call or finalize releases the query.
     */
    public final int kind;
    public final ConnectionDao_Impl dao;
    /**
     * Owned by this callable: the single-row path releases it after one use, while the list path
     * leaves it bound so call can run again.
     */
    public final Query query;

    public ConnectionQuery(ConnectionDao_Impl connectionDao, Query query, int kind) {
        this.kind = kind;
        this.dao = connectionDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        int kind = this.kind;
        Query query = this.query;
        ConnectionDao_Impl connectionDao = this.dao;
        switch (kind) {
            case 0:
                // Runs the query with no cancellation signal and without copying the cursor into
                // memory, so the cursor must be closed when done.
                Cursor listCursor = DBUtil.query((Database) connectionDao.database, query, false, null);
                try {
                    // Column positions are looked up by name once, before reading any row, so the
                    // mapping does not depend on the SELECT's column order.
                    int idIndex = util.Utils.columnIndex(listCursor, "id");
                    int nameIndex = util.Utils.columnIndex(listCursor, "name");
                    int hostIndex = util.Utils.columnIndex(listCursor, "host");
                    int portIndex = util.Utils.columnIndex(listCursor, "port");
                    int protocolIndex = util.Utils.columnIndex(listCursor, "protocol");
                    int usernameIndex = util.Utils.columnIndex(listCursor, "username");
                    int authTypeIndex = util.Utils.columnIndex(listCursor, "authType");
                    int passwordIndex = util.Utils.columnIndex(listCursor, "password");
                    int privateKeyIndex = util.Utils.columnIndex(listCursor, "privateKey");
                    int passphraseIndex = util.Utils.columnIndex(listCursor, "privateKeyPassphrase");
                    int keepAliveIndex = util.Utils.columnIndex(listCursor, "keepAliveInterval");
                    int encodingIndex = util.Utils.columnIndex(listCursor, "encoding");
                    int fontSizeIndex = util.Utils.columnIndex(listCursor, "fontSize");
                    int colorSchemeIndex = util.Utils.columnIndex(listCursor, "colorScheme");
                    int lastConnectedIndex = util.Utils.columnIndex(listCursor, "lastConnected");
                    int sortOrderIndex = util.Utils.columnIndex(listCursor, "sortOrder");
                    // Presized to the row count; an empty result yields an empty list, never null.
                    ArrayList connections = new ArrayList(listCursor.getCount());
                    while (listCursor.moveToNext()) {
                        // Arguments follow the Connection constructor's order, with protocol and
                        // authType converted from their stored strings through the DAO.
                        connections.add(new Connection(listCursor.getLong(idIndex), listCursor.getString(nameIndex), listCursor.getString(hostIndex), listCursor.getInt(portIndex), ConnectionDao_Impl.toProtocol(connectionDao, listCursor.getString(protocolIndex)), listCursor.getString(usernameIndex), ConnectionDao_Impl.toAuthType(connectionDao, listCursor.getString(authTypeIndex)), listCursor.getString(passwordIndex), listCursor.getString(privateKeyIndex), listCursor.getString(passphraseIndex), listCursor.getInt(keepAliveIndex), listCursor.getString(encodingIndex), listCursor.getInt(fontSizeIndex), listCursor.getString(colorSchemeIndex), listCursor.getLong(lastConnectedIndex), listCursor.getInt(sortOrderIndex)));
                    }
                    return connections;
                } finally {
                    // Only the cursor is closed here, since the list query stays alive for later
                    // calls.
                    listCursor.close();
                }
            default:
                Cursor rowCursor = DBUtil.query((Database) connectionDao.database, query, false, null);
                try {
                    int idIndex = util.Utils.columnIndex(rowCursor, "id");
                    int nameIndex = util.Utils.columnIndex(rowCursor, "name");
                    int hostIndex = util.Utils.columnIndex(rowCursor, "host");
                    int portIndex = util.Utils.columnIndex(rowCursor, "port");
                    int protocolIndex = util.Utils.columnIndex(rowCursor, "protocol");
                    int usernameIndex = util.Utils.columnIndex(rowCursor, "username");
                    int authTypeIndex = util.Utils.columnIndex(rowCursor, "authType");
                    int passwordIndex = util.Utils.columnIndex(rowCursor, "password");
                    int privateKeyIndex = util.Utils.columnIndex(rowCursor, "privateKey");
                    int passphraseIndex = util.Utils.columnIndex(rowCursor, "privateKeyPassphrase");
                    int keepAliveIndex = util.Utils.columnIndex(rowCursor, "keepAliveInterval");
                    int encodingIndex = util.Utils.columnIndex(rowCursor, "encoding");
                    int fontSizeIndex = util.Utils.columnIndex(rowCursor, "fontSize");
                    int colorSchemeIndex = util.Utils.columnIndex(rowCursor, "colorScheme");
                    int lastConnectedIndex = util.Utils.columnIndex(rowCursor, "lastConnected");
                    int sortOrderIndex = util.Utils.columnIndex(rowCursor, "sortOrder");
                    Connection connection = null;
                    // Only the first row is mapped, so extra rows are ignored and an empty result
                    // returns null.
                    if (rowCursor.moveToFirst()) {
                        connection = new Connection(rowCursor.getLong(idIndex), rowCursor.getString(nameIndex), rowCursor.getString(hostIndex), rowCursor.getInt(portIndex), ConnectionDao_Impl.toProtocol(connectionDao, rowCursor.getString(protocolIndex)), rowCursor.getString(usernameIndex), ConnectionDao_Impl.toAuthType(connectionDao, rowCursor.getString(authTypeIndex)), rowCursor.getString(passwordIndex), rowCursor.getString(privateKeyIndex), rowCursor.getString(passphraseIndex), rowCursor.getInt(keepAliveIndex), rowCursor.getString(encodingIndex), rowCursor.getInt(fontSizeIndex), rowCursor.getString(colorSchemeIndex), rowCursor.getLong(lastConnectedIndex), rowCursor.getInt(sortOrderIndex));
                    }
                    return connection;
                } finally {
                    rowCursor.close();
                    // Released after the cursor closes because this query is used once.
                    query.release();
                }
        }
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        // Kind 0 releases its retained query when the callable is finalized; other kinds already
        // released it in call and just use the default finalizer.
        switch (this.kind) {
            case 0:
                // the list query is kept for reuse and only released here
                this.query.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
