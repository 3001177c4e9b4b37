package app.ui.terminal

import app.session.TerminalSession
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the session's output to TerminalOutputCollector. The buffer keeps only its last
 * characters, so the characters cut from its start since the last emission are taken off
 * lastOutputLength first: the collector then writes exactly what is new.
 */
class SessionObserver(
    private val session: TerminalSession,
    private val fragment: TerminalFragment,
    @Suppress("UNUSED_PARAMETER") unused: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // -1 until the first emission, which only records the count (a new view replays the buffer).
        var lastDropped = -1L
        session.outputFlow.collect {
            // Text and count are read together, as appendOutput changes them together.
            val (text, dropped) = synchronized(session.outputBuffer) {
                session.output.value to session.outputDropped
            }
            if (lastDropped >= 0) {
                val cut = dropped - lastDropped
                fragment.lastOutputLength = (fragment.lastOutputLength - cut).coerceAtLeast(0L).toInt()
            }
            lastDropped = dropped
            TerminalOutputCollector(fragment, null).invoke(text, null)
        }
    }
}
