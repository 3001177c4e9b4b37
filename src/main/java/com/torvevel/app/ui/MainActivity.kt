/*
 * Runs the launcher screen. On first creation it adds the connections list fragment; a ViewPager2
 * tied to a TabLayout shows one page per session. Two coroutines follow SessionRegistry: one
 * passes each session list to SessionListUpdater, the other moves the pager to the active session,
 * while page swipes write the active id back. Button clicks go to MainActivityClickListener by
 * index, view links open a quick-connect prompt, and the companion lets background threads ask the
 * user a question and send keys to the active session.
 */
package com.torvevel.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.connections.ConnectionsFragment
import app.databinding.MainBinding
import app.model.ConnectionProtocol
import app.session.SessionRegistry
import app.session.TerminalSession
import app.ui.handlers.CleanupDialogListener
import app.ui.handlers.ConnectDialogClickListener
import app.ui.handlers.CopyClipboardClickListener
import app.ui.handlers.HostKeyPromptRunnable
import app.ui.handlers.MainActivityClickListener
import app.ui.handlers.SessionListUpdater
import app.ui.terminal.SessionAdapter
import app.ui.terminal.TerminalFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import com.torvevel.app.R
import com.torvevel.app.ui.terminal.TerminalView
import crash.CrashHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The launcher screen: the connections list while no session exists, otherwise one tab per
 * session with the session controls and the key bar.
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: MainBinding
    lateinit var pagerAdapter: SessionAdapter
    /**
     * When true, sendKey prefixes each key with ESC; resetTerminalView clears it.
     */
    @JvmField var altActive = false
    /**
     * True while the registry holds at least one session; showSessionUi sets it without checking.
     */
    @JvmField var hasTerminal = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding(layoutInflater.inflate(R.layout.activity_main, null))
        setContentView(binding.root)
        // After recreation the fragment manager restores the list fragment itself, so adding it
        // again would create a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.connectionsContainer, ConnectionsFragment())
                .commit()
        }

        pagerAdapter = SessionAdapter(this)
        binding.pagerView.adapter = pagerAdapter
        TabLayoutMediator(binding.tabLayout, binding.pagerView) { tab, position ->
            tab.text = label(pagerAdapter.sessions[position] as TerminalSession)
        }.attach()
        // The visible tab is the active session.
        binding.pagerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A position with no session leaves the active id unchanged.
                val session = pagerAdapter.sessions.getOrNull(position) as TerminalSession? ?: return
                SessionRegistry.activeSessionId.value = session.sessionId
                refreshTerminalState()
            }
        })

        // The position in this list is the MainActivityClickListener action.
        val controls = intArrayOf(
            R.id.btnRefresh, R.id.btnRedraw, R.id.keyEsc, R.id.keyRight, R.id.keySlash,
            R.id.keyPipe, R.id.keyDash, R.id.keyTilde, R.id.keyDollar, R.id.keyUnderscore,
            R.id.keyTab, R.id.keyBar, R.id.btnReset, R.id.btnCopy, R.id.btnClearSelection,
            R.id.keyUp, R.id.keyDown, R.id.keyLeft
        )
        // The index becomes the action: R.id.keyEsc, third in the list, gets
        // MainActivityClickListener(this, 2). Reordering the array changes what each button does.
        controls.forEachIndexed { action, id ->
            ActivityCompat.requireViewById<View>(this, id).setOnClickListener(MainActivityClickListener(this, action))
        }
        ActivityCompat.requireViewById<View>(this, R.id.btnCloseSession).setOnClickListener(CopyClipboardClickListener(0))

        // Both collectors run in lifecycleScope and stop when the activity is destroyed.
        lifecycleScope.launch {
            (SessionRegistry.sessionsView as Flow<*>).collect { list ->
                SessionListUpdater(this@MainActivity, null).invoke(list, null)
            }
        }
        // The registry changes the active id after the list, so the shown page follows it here.
        lifecycleScope.launch {
            (SessionRegistry.activeIdView as Flow<*>).collect { refreshSessionUi() }
        }

        // Only on first creation, so a rotation does not show these dialogs again; later links
        // arrive through onNewIntent.
        if (savedInstanceState == null) {
            showCrashReport()
            showQuickConnect(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent return the new link, not the one that launched the
        // activity.
        setIntent(intent)
        showQuickConnect(intent)
    }

    /** Title, hasTerminal and which of the list and the terminal is shown follow the sessions. */
    fun refreshTerminalState() {
        title = activeSession()?.let(::label) ?: getString(R.string.app_name)
        // Which container is shown depends on whether any session exists, not on whether one is
        // active.
        hasTerminal = (SessionRegistry.sessions.value as List<*>).isNotEmpty()
        binding.connectionsContainer.visibility = if (hasTerminal) View.GONE else View.VISIBLE
        binding.terminalContainer.visibility = if (hasTerminal) View.VISIBLE else View.GONE
    }

    fun resetTerminalView() {
        hasTerminal = (SessionRegistry.sessions.value as List<*>).isNotEmpty()
        altActive = false
        // The key bar is dimmed to half opacity, the same state a cleared Alt leaves.
        binding.keyBar.alpha = 0.5f
    }

    fun showSessionUi() {
        hasTerminal = true
        binding.connectionsContainer.visibility = View.GONE
        binding.terminalContainer.visibility = View.VISIBLE
    }

    /** Shows the active session's page. */
    fun refreshSessionUi() {
        val session = activeSession() ?: return
        title = label(session)
        val position = pagerAdapter.sessions.indexOf(session)
        // A session missing from the adapter gives index -1 and leaves the pager where it is; the
        // jump is made without animation.
        if (position >= 0 && binding.pagerView.currentItem != position) {
            binding.pagerView.setCurrentItem(position, false)
        }
    }

    fun connectSession() {
        showSessionUi()
    }

    fun onSessionStarted() {
        showSessionUi()
    }

    /** The TerminalView of the live page showing the active session, or null. */
    fun currentTerminal(): TerminalView? {
        val id = SessionRegistry.activeSessionId.value as String? ?: return null
        for (fragment in supportFragmentManager.fragments) {
            // Pages are matched by their sessionId argument, and the first match whose binding
            // holds a TerminalView wins.
            if (fragment is TerminalFragment && fragment.arguments?.getString("sessionId") == id) {
                val view = fragment.binding?.terminalView
                if (view is TerminalView) return view
            }
        }
        return null
    }

    /** The connection's name, or its host when it has none, as the connections list shows it. */
    private fun label(session: TerminalSession): String =
        session.connection.name.ifEmpty { session.connection.host }

    private fun activeSession(): TerminalSession? {
        val id = SessionRegistry.activeSessionId.value as String? ?: return null
        return SessionRegistry.findSession(id)
    }

    /** Offers the report CrashHandler left behind: "Delete report" removes it, "Keep" leaves it. */
    private fun showCrashReport() {
        val file = File(filesDir, CrashHandler.FILE_NAME)
        // With no report file, or one that cannot be read, no dialog is shown.
        if (!file.exists()) return
        val report = try {
            file.readText()
        } catch (e: IOException) {
            return
        }
        MaterialAlertDialogBuilder(this)
            .setTitle("Crash report")
            .setMessage(report.take(4000))
            .setPositiveButton("Delete report", CleanupDialogListener(0, file))
            .setNegativeButton("Keep", null)
            .show()
    }

    /** An ssh:// or telnet:// link asks for confirmation before it connects. */
    private fun showQuickConnect(intent: Intent?) {
        if (intent?.action != Intent.ACTION_VIEW) return
        val uri = intent.data ?: return
        // The scheme is matched without regard to case; any scheme other than ssh or telnet ends
        // here.
        val protocol = when (uri.scheme?.lowercase()) {
            "ssh" -> ConnectionProtocol.SSH
            "telnet" -> ConnectionProtocol.TELNET
            else -> return
        }
        val host = uri.host
        if (host.isNullOrEmpty()) return
        val port = if (uri.port > 0) uri.port else if (protocol == ConnectionProtocol.SSH) 22 else 23
        // Only the part before a colon is kept, so user info "bob:pw" gives "bob"; without user
        // info the name is empty.
        val username = uri.userInfo?.substringBefore(':') ?: ""
        val display = if (username.isEmpty()) host else "$username@$host"
        MaterialAlertDialogBuilder(this)
            .setTitle("Quick connect")
            .setMessage("Connect to $display:$port (${protocol.name})?")
            .setPositiveButton("Connect", ConnectDialogClickListener(display, host, port, protocol, username, this))
            .setNegativeButton("Cancel", null)
            .show()
    }

    companion object {
        /**
         * Asks on the UI thread and blocks the calling (IO) thread for the answer, at most 30 s.
         * A finishing or destroyed activity, a timeout or a rejection answer false.
         */
        @JvmStatic
        fun askUser(activity: MainActivity, title: String, message: String): Boolean {
            // A dying activity cannot show the prompt, so the answer is false and nothing is
            // posted.
            if (activity.isFinishing || activity.isDestroyed) return false
            val accepted = AtomicBoolean(false)
            val latch = CountDownLatch(1)
            activity.runOnUiThread(HostKeyPromptRunnable(activity, title, message, accepted, latch))
            return try {
                // await returns false on timeout and the && then skips accepted; otherwise
                // accepted is read after the runnable has counted the latch down.
                latch.await(30, TimeUnit.SECONDS) && accepted.get()
            } catch (e: InterruptedException) {
                // The interrupt flag is set again so the caller's thread still sees the
                // interruption.
                Thread.currentThread().interrupt()
                false
            }
        }

        /** Sends key to the active session, ESC-prefixed while Alt is active. */
        @JvmStatic
        fun sendKey(activity: MainActivity, key: String) {
            val session = activity.activeSession() ?: return
            // With Alt on, key "x" is sent as ESC followed by "x".
            session.onInput(if (activity.altActive) "\u001b" + key else key)
        }
    }
}
