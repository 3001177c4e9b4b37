/*
 * Inserts the connection, shows a short confirmation toast, then closes the edit activity.
 */
package app.connections

import android.widget.Toast
import app.data.dao.ConnectionDao
import com.torvevel.app.data.model.Connection
import com.torvevel.app.ui.connections.EditConnectionActivity

class SaveConnectionAndFinish(
    private val dao: ConnectionDao,
    private val connection: Connection,
    private val activity: EditConnectionActivity,
) {
    suspend operator fun invoke() {
        dao.insert(connection)
        Toast.makeText(activity, "Connection saved", Toast.LENGTH_SHORT).show()
        // Reached only after insert returns, so an insert that throws leaves the activity open.
        activity.finish()
    }
}
