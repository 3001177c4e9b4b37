/*
 * Runs one remote terminal connection over SSH or Telnet and keeps a bounded copy of its output
 * for the UI. The companion's static functions start a connection. For SSH, a probe connection
 * first captures the server's host key and checks it against stored known hosts through the
 * listener. The verified key is then pinned for the real session before a shell channel is opened.
 * Connecting fills inputStream and outputStream, which onInput writes to on the IO dispatcher
 * unless a line-buffered prompt is active. appendOutput updates outputBuffer, output and
 * outputDropped together under the buffer's monitor, and disconnect tears everything down.
 */
package app.session

import android.util.Base64
import app.model.AuthType
import app.model.ConnectionProtocol as Protocol
import app.security.SecretCipher
import com.jcraft.jsch.ChannelShell
import com.jcraft.jsch.HostKey
import com.jcraft.jsch.JSch
import com.jcraft.jsch.Session
import com.torvevel.app.TorveVelApp
import com.torvevel.app.data.model.Connection
import com.torvevel.app.data.model.KnownHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CountDownLatch
import org.apache.commons.net.telnet.TelnetClient

class TerminalSession(
    @JvmField val connection: Connection,
    @JvmField val scope: CoroutineScope,
    private val hostKeyListener: HostKeyListener?
) {
    @JvmField val sessionId = java.util.UUID.randomUUID().toString()

    /**
     * Runs on the caller's thread and throws on failure: JSch connect errors, or
     * HostKeyVerificationException when the user rejects a new or changed key.
     */
    private fun connectSsh() {
        val jsch = JSch()

        var shell: ChannelShell? = null
        val hostKeyListener = hostKeyListener
        var verifiedKey: HostKey? = null

        if (hostKeyListener != null) {
            // Capture the server's host key by attempting a probe auth
            var probeKey: HostKey? = null
            // The probe only needs to get as far as key exchange, so any exception here is ignored
            // and only a non-null hostKey matters.
            try {
                val probe = jsch.getSession(connection.username, connection.host, connection.port)
                // Strict checking is off for the probe so an unknown key does not abort the
                // exchange before the key can be read.
                probe.setConfig("StrictHostKeyChecking", "no")
                // Offering only the "none" method keeps the probe from trying real credentials.
                probe.setConfig("PreferredAuthentications", "none")
                probe.setTimeout(10000)
                try {
                    probe.connect(10000)
                } catch (_: Exception) {}  // will fail with auth error, but hostKey is captured
                probeKey = probe.hostKey
                probe.disconnect()
            } catch (_: Exception) {}

            if (probeKey != null) {
                val fp = probeKey.key
                // The key text is Base64, so the raw key bytes are decoded and hashed with
                // SHA-256.
                val decoded = Base64.decode(fp, Base64.DEFAULT)
                val sha256 = java.security.MessageDigest.getInstance("SHA-256")
                val hash = sha256.digest(decoded)
                // Each of the 32 digest bytes becomes two hex digits, so the fingerprint is 95
                // characters: 64 digits joined by 31 colons.
                val fingerprint = hash.joinToString(":") { b -> "%02x".format(b) }
                val type = probeKey.type
                val dao = TorveVelApp.instance.database.knownHostDao()
                // runBlocking blocks the connecting thread until the lookup by host and port
                // finishes.
                val existing = kotlinx.coroutines.runBlocking {
                    dao.findKnownHost(connection.host, connection.port)
                }
                // Three cases follow: an unknown host asks onNewHostKey, a stored fingerprint that
                // differs asks onChangedHostKey, and a match only refreshes lastSeen.
                if (existing == null) {
                    // First time seeing this host — ask the user before connecting
                    val accepted = hostKeyListener.onNewHostKey(
                        connection.host, connection.port, fingerprint, type
                    )
                    if (accepted) {
                        kotlinx.coroutines.runBlocking {
                            // Accepting stores the host with its key type and fingerprint, so the
                            // next connection takes the matching branch.
                            dao.insertKnownHost(
                                KnownHost(connection.host, connection.port, type, fingerprint)
                            )
                        }
                    }
                    if (!accepted) {
                        throw HostKeyVerificationException("Host key verification failed")
                    }
                } else if (existing.fingerprint != fingerprint) {
                    // Key changed! Possible MITM — ask user whether to accept
                    val accepted = hostKeyListener.onChangedHostKey(
                        connection.host, connection.port, existing.fingerprint, fingerprint
                    )
                    if (accepted) {
                        kotlinx.coroutines.runBlocking {
                            // The accepted new fingerprint is saved for this host and port, so the
                            // next connect compares against it rather than the previous one.
                            dao.insertKnownHost(
                                KnownHost(connection.host, connection.port, type, fingerprint)
                            )
                        }
                    }
                    if (!accepted) {
                        throw HostKeyVerificationException("Host key verification failed")
                    }
                } else {
                    // Known host, fingerprint matches — just update lastSeen
                    kotlinx.coroutines.runBlocking {
                        // Re-inserts the existing row with only lastSeen changed.
                        dao.insertKnownHost(existing.copy(lastSeen = System.currentTimeMillis()))
                    }
                }
                verifiedKey = probeKey
            } else {
                // Without a captured key nothing is pinned, and the connection continues.
                appendOutput("[Note: Could not verify host key - server rejected probe]\r\n")
            }
        }

        // Add key identity if using key auth
        if (connection.authType == AuthType.KEY || connection.authType == AuthType.KEY_WITH_PASSPHRASE) {
            // The passphrase is decrypted only for KEY_WITH_PASSPHRASE; plain KEY passes null to
            // addIdentity.
            val passphrase = if (connection.authType == AuthType.KEY_WITH_PASSPHRASE)
                SecretCipher.decrypt(connection.privateKeyPassphrase).toByteArray() else null
            // The identity name includes the connection id, so each saved connection gets its own
            // name.
            jsch.addIdentity("key_${connection.id}", SecretCipher.decrypt(connection.privateKey).toByteArray(), null, passphrase)
        }

        // Pin the main session to the host key the user verified above
        verifiedKey?.let { jsch.hostKeyRepository.add(it, null) }

        val session = jsch.getSession(connection.username, connection.host, connection.port).apply {
            // The ordinal chooses between a UserInfo callback (0) and a stored password (1); other
            // ordinals set neither here.
            when (connection.authType.ordinal) {
                0 -> {
                    setUserInfo(SessionUserInfo(this@TerminalSession))
                }
                1 -> {
                    setPassword(SecretCipher.decrypt(connection.password))
                }
            }
            // With strict checking on, JSch accepts only keys already in its repository, which
            // holds at most the key pinned above.
            setConfig("StrictHostKeyChecking", "yes")
            // Public key first, then keyboard-interactive, then password
            setConfig("PreferredAuthentications", "publickey,keyboard-interactive,password")
            if (connection.keepAliveInterval > 0) {
                // The interval is stored in seconds and JSch wants milliseconds, so 30 becomes
                // 30000.
                setServerAliveInterval(connection.keepAliveInterval * 1000)
            }
            connect(30000)
        }
        sshSession = session

        // The shell channel is opened only after the session is authenticated.
        shell = session.openChannel("shell") as ChannelShell
        // Requests an xterm-256color terminal of 80 columns by 24 rows, 640 by 480 pixels.
        shell.setPtyType("xterm-256color", 80, 24, 640, 480)
        // Both streams are taken before the channel connects, so no early shell output is missed.
        inputStream = shell.getInputStream()
        outputStream = shell.getOutputStream()
        shell.connect(10000)
        shellChannel = shell
    }

    /**
     * Starts as DISCONNECTED, and disconnect sets it back to DISCONNECTED before any teardown.
     */
    @JvmField val state: MutableStateFlow<ConnectionState> = MutableStateFlow(ConnectionState.DISCONNECTED)
    val stateFlow: StateFlow<ConnectionState> = state

    val output = MutableStateFlow("")
    val outputFlow: StateFlow<String> = output
    /**
     * Holds at most maxOutputLength characters once appendOutput returns.
     */
    val outputBuffer = StringBuilder()
    val maxOutputLength = 100_000

    // Characters cut from the front of outputBuffer so far; read with output.value under the outputBuffer lock.
    @JvmField var outputDropped: Long = 0
    /**
     * Guards inputBuffer and the line-buffering logic in onInput; it is separate from the
     * outputBuffer monitor.
     */
    @JvmField val lock = Any()

    var inputStream: InputStream? = null
    var outputStream: OutputStream? = null
    @JvmField var connectJob: Job? = null

    @JvmField var shellChannel: ChannelShell? = null
    private var sshSession: Session? = null
    private var telnetClient: TelnetClient? = null

    // State for line-buffered input
    @Volatile @JvmField var inputBuffer: StringBuilder? = null
    /**
     * Counted down when Enter ends a buffered line, releasing whoever waits for that line.
     */
    @Volatile @JvmField var lineLatch: CountDownLatch? = null
    /**
     * When false, typed characters are echoed as '*' and backspaces are not echoed.
     */
    @Volatile @JvmField var showInput = false

    private fun connectTelnet() {
        // Blocks for up to 15 s while connecting; a failure throws before the streams are set.
        telnetClient = TelnetClient().apply {
            connectTimeout = 15000
            connect(connection.host, connection.port)
        }
        inputStream = telnetClient!!.inputStream
        outputStream = telnetClient!!.outputStream
    }

    fun appendOutput(text: String) {
        synchronized(outputBuffer) {
            outputBuffer.append(text)
            // For example, a 99,990-character buffer plus 20 new characters gives 100,010, so 10
            // is added to outputDropped and the first 10 characters are removed.
            if (outputBuffer.length > maxOutputLength) {
                // Counts what is cut so a collector can tell new text from the shifted buffer.
                outputDropped += outputBuffer.length - maxOutputLength
                outputBuffer.delete(0, outputBuffer.length - maxOutputLength)
            }
            // Publishes a full snapshot on every append, so collectors always see the whole
            // retained text.
            output.value = outputBuffer.toString()
        }
    }

    fun disconnect() {
        state.value = ConnectionState.DISCONNECTED
        connectJob?.cancel()
        // Each close is wrapped on its own so that one failure does not skip the others.
        shellChannel?.let {
            try { it.disconnect() } catch (_: Exception) {}
        }
        sshSession?.let { try { it.disconnect() } catch (_: Exception) {} }
        telnetClient?.let { try { it.disconnect() } catch (_: Exception) {} }
        inputStream = null
        outputStream = null
    }

    fun onInput(data: String) {
        synchronized(lock) {
            val buf = inputBuffer
            // A non-null inputBuffer means a local line prompt is active, and keystrokes are kept
            // here instead of being sent.
            if (buf != null) {
                for (ch in data) {
                    when (ch) {
                        '\r', '\n' -> {
                            appendOutput("\r\n")
                            lineLatch?.countDown()
                            // Returning ends the whole call, so characters after the line end in
                            // the same data are not kept.
                            return
                        }
                        '\u007F' -> {
                            if (buf.isNotEmpty()) {
                                buf.deleteCharAt(buf.length - 1)
                                if (showInput) appendOutput("\b \b")
                            }
                        }
                        else -> {
                            // Other control characters below space are dropped.
                            if (ch.code >= 32) {
                                buf.append(ch)
                                appendOutput(if (showInput) "$ch" else "*")
                            }
                        }
                    }
                }
                return  // char-by-char buffered, don't send yet
            }
        }
        // Writes run on the IO dispatcher so that blocking socket writes stay off the caller's
        // thread.
        scope.launch(Dispatchers.IO) {
            // Typing after the peer has closed fails to write; that text is dropped.
            try { when (connection.protocol) {
                Protocol.SSH -> {
                val os = outputStream
                if (os != null) {
                    os.write(data.toByteArray(Charsets.UTF_8))
                    os.flush()
                }
            }
            Protocol.TELNET -> {
                // Telnet prefers the client's live stream and falls back to the saved one.
                val os = telnetClient?.outputStream ?: outputStream
                os?.let {
                    it.write(data.toByteArray(Charsets.UTF_8))
                    it.flush()
                }
            }
                Protocol.WINDOWS -> {
                    val os = outputStream
                    if (os != null) {
                        os.write(data.toByteArray(Charsets.UTF_8))
                        os.flush()
                    }
                }
            } } catch (_: java.io.IOException) {}
        }
    }

    companion object {
        // Java callers (ConnectCoroutine) connect a session through these.
        @JvmStatic
        fun connectSsh(session: TerminalSession) = session.connectSsh()

        @JvmStatic
        fun connectTelnet(session: TerminalSession) = session.connectTelnet()
    }
}
