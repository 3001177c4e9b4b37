/*
 * Streams every list that the DAO's getAll flow emits into ConnectionListUpdate for the fragment.
 */
package app.connections

import app.data.dao.ConnectionDao
import kotlinx.coroutines.flow.collectLatest

class ObserveConnections(private val dao: ConnectionDao, private val fragment: ConnectionsFragment) {
    suspend operator fun invoke() {
        // collectLatest cancels an update that is still running once a newer list arrives.
        dao.getAll().collectLatest { connections ->
            ConnectionListUpdate(fragment, null).invoke(connections, null)
        }
    }
}
