package app.data.dao

import com.torvevel.app.data.model.Connection
import kotlinx.coroutines.flow.Flow

interface ConnectionDao {
    /**
     * Every connection ordered by sortOrder, then name; emits again whenever the table changes.
     */
    fun getAll(): Flow<List<Connection>>

    suspend fun get(id: Long): Connection?

    /**
     * Inserts or replaces the row; id 0 makes a new row. Returns the row id.
     */
    suspend fun insert(connection: Connection): Long

    suspend fun delete(connection: Connection)

    suspend fun updateLastConnected(id: Long, timestamp: Long)
}
