package app.connections

import androidx.lifecycle.whenStarted
import app.data.dao.ConnectionDao

class LoadConnections(private val dao: ConnectionDao, private val fragment: ConnectionsFragment) {
    /**
     * Uses the view lifecycle, so the block is cancelled when the view is destroyed.
     */
    suspend operator fun invoke() {
        // Observe only while the fragment's view is started
        fragment.viewLifecycleOwner.whenStarted {
            ObserveConnections(dao, fragment)()
        }
    }
}
