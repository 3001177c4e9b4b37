/*
 * Removes the given connection through the DAO each time the instance is invoked.
 */
package app.connections

import app.data.dao.ConnectionDao
import com.torvevel.app.data.model.Connection

class DeleteConnection(private val dao: ConnectionDao, private val connection: Connection) {
    suspend operator fun invoke() {
        dao.delete(connection)
    }
}
