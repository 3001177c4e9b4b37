/*
 * Implements the connection DAO over Room. An insert adapter binds a Connection's sixteen columns,
 * getAll turns table invalidations into a flow of fresh query results, and the suspend methods
 * move each DAO callable onto the IO dispatcher. The callables are given this DAO instance, and
 * the companion converters turn stored enum names back into values.
 */
package storage

import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.dao.ConnectionDao
import app.data.dao.ConnectionLastConnectedUpdater
import app.data.dao.ConnectionQuery
import app.data.dao.ConnectionWriteAdapter
import app.data.dao.ConnectionWriter
import app.model.AuthType
import app.model.ConnectionProtocol
import com.torvevel.app.data.model.Connection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import persistence.Database
import persistence.InsertAdapter
import persistence.Query

/**
 * The connections DAO. Reads and writes run the DAO callables on the IO dispatcher, as Room
 * refuses them on the main thread.
 */
class ConnectionDao_Impl(@JvmField val database: Database) : ConnectionDao {
    /**
     * Enums are stored by name; id is bound through nullif, so id 0 makes a new row.
     */
    @JvmField
    val insertAdapter: InsertAdapter<Connection> = object : InsertAdapter<Connection>(database) {
        // OR REPLACE makes saving an existing id overwrite the whole row, so every column,
        // lastConnected and sortOrder included, comes from the entity passed in.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `connections` (`id`,`name`,`host`,`port`,`protocol`,`username`,`authType`,`password`,`privateKey`,`privateKeyPassphrase`,`keepAliveInterval`,`encoding`,`fontSize`,`colorScheme`,`lastConnected`,`sortOrder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Indexes are 1-based and must follow the column order in createQuery.
        override fun bind(statement: SupportSQLiteStatement, entity: Connection) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.name)
            statement.bindString(3, entity.host)
            statement.bindLong(4, entity.port.toLong())
            statement.bindString(5, entity.protocol.name)
            statement.bindString(6, entity.username)
            statement.bindString(7, entity.authType.name)
            // The three secret columns may be NULL; the other strings are bound as non-null.
            bindNullable(statement, 8, entity.password)
            bindNullable(statement, 9, entity.privateKey)
            bindNullable(statement, 10, entity.privateKeyPassphrase)
            statement.bindLong(11, entity.keepAliveInterval.toLong())
            statement.bindString(12, entity.encoding)
            statement.bindLong(13, entity.fontSize.toLong())
            statement.bindString(14, entity.colorScheme)
            statement.bindLong(15, entity.lastConnected)
            statement.bindLong(16, entity.sortOrder.toLong())
        }

        private fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: String?) {
            if (value == null) statement.bindNull(index) else statement.bindString(index, value)
        }
    }

    @JvmField
    val deleteAdapter = ConnectionWriteAdapter(database, 0)

    @JvmField
    val updateAdapter = ConnectionWriteAdapter(database, 1)

    override fun getAll(): Flow<List<Connection>> {
        // The query is acquired once per getAll call and re-run for every tick of the flow built
        // below.
        val query = ConnectionQuery(this, Query.acquire(0, "SELECT * FROM connections ORDER BY sortOrder, name"), 0)
        // One tick at start and one per change of the table; conflated, so a burst runs one query.
        return callbackFlow {
            val observer = object : InvalidationTracker.Observer(arrayOf("connections")) {
                override fun onInvalidated(tables: Set<String>) {
                    trySend(Unit)
                }
            }
            // The observer is registered before the first tick, so a change made in between still
            // triggers another query.
            database.invalidationTracker.addObserver(observer)
            trySend(Unit)
            // Keeps the producer open until the collector cancels, then unregisters the observer.
            awaitClose { database.invalidationTracker.removeObserver(observer) }
        }.conflate().map {
            // The callable returns Object, hence the cast.
            @Suppress("UNCHECKED_CAST")
            query.call() as List<Connection>
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun get(id: Long): Connection? {
        // Binding happens on the caller's thread; only the query itself runs on IO.
        val query = Query.acquire(1, "SELECT * FROM connections WHERE id = ?")
        query.bindLong(1, id)
        return withContext(Dispatchers.IO) {
            ConnectionQuery(this@ConnectionDao_Impl, query, 1).call() as Connection?
        }
    }

    override suspend fun insert(connection: Connection): Long = withContext(Dispatchers.IO) {
        // The test reads this Long as the id of the saved row.
        ConnectionWriter(this@ConnectionDao_Impl, connection, 0).call() as Long
    }

    override suspend fun delete(connection: Connection) {
        withContext(Dispatchers.IO) {
            ConnectionWriter(this@ConnectionDao_Impl, connection, 1).call()
        }
    }

    override suspend fun updateLastConnected(id: Long, timestamp: Long) {
        withContext(Dispatchers.IO) {
            ConnectionLastConnectedUpdater(this@ConnectionDao_Impl, timestamp, id).call()
        }
    }

    companion object {
        /**
         * valueOf throws IllegalArgumentException for any string that is not an exact constant
         * name, so stored values must match what bind writes with .name.
         */
        @JvmStatic
        fun toProtocol(dao: ConnectionDao_Impl, value: String): ConnectionProtocol = ConnectionProtocol.valueOf(value)

        @JvmStatic
        fun toAuthType(dao: ConnectionDao_Impl, value: String): AuthType = AuthType.valueOf(value)
    }
}
