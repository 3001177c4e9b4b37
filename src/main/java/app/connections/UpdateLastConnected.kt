/*
 * Stamps the connection's row with the current wall-clock time in epoch milliseconds as its
 * last-connected value.
 */
package app.connections

import app.data.dao.ConnectionDao
import com.torvevel.app.data.model.Connection

class UpdateLastConnected(private val dao: ConnectionDao, private val connection: Connection) {
    suspend operator fun invoke() {
        dao.updateLastConnected(connection.id, System.currentTimeMillis())
    }
}
