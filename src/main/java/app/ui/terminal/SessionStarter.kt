package app.ui.terminal

import app.session.ConnectionState
import app.session.TerminalSession
import com.torvevel.app.ui.terminal.TerminalView
import kotlinx.coroutines.CoroutineScope

/**
 * Shows each connection state in the fragment's status label. Once connected, the terminal is
 * refitted, which reports the page's size to the new shell.
 */
class SessionStarter(
    private val session: TerminalSession,
    private val fragment: TerminalFragment,
    @Suppress("UNUSED_PARAMETER") unused: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        session.stateFlow.collect { state ->
            StatusUpdater(fragment, null).invoke(state, null)
            if (state == ConnectionState.CONNECTED) {
                val view = fragment.binding?.terminalView as? TerminalView
                view?.mainHandler?.post(TerminalAction(view, 2))
            }
        }
    }
}
