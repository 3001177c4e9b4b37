/*
 * Checks whether a host and port accept a TCP connection, then reports the result on the main
 * thread with a success or failure toast.
 */
package app.connections

import com.torvevel.app.ui.connections.EditConnectionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket

class TestConnection(
    private val host: String,
    private val port: Int?,
    private val activity: EditConnectionActivity,
) {
    suspend operator fun invoke() {
        try {
            // Plain TCP connect to check that the host is reachable
            val socket = Socket()
            // Waits at most 5000 ms. A null port throws here and, like any connect error, ends up
            // in the failure branch.
            socket.connect(InetSocketAddress(host, port!!), 5000)
            socket.close()
            withContext(Dispatchers.Main) {
                ConnectionSuccessToast(activity, null).invokeSuspend(Unit)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                ConnectionFailureToast(activity, null).invokeSuspend(Unit)
            }
        }
    }
}
