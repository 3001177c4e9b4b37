/*
 * Terminal screen built on a WebView that loads a bundled xterm page and talks to it through a
 * JavaScript bridge and small script calls. Session output arrives through writeOutput as UTF-8
 * Base64 and is posted to the main thread as a TerminalTask. Paste goes the other way as Base64
 * that the page decodes back to text. Layout size changes and finished touches ask the page to
 * refit, and destroy sets destroyed so later writes and pastes are ignored.
 */
package com.torvevel.app.ui.terminal

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Base64
import android.view.MotionEvent
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import app.session.TerminalSession
import app.ui.terminal.TerminalTask
import app.ui.terminal.TerminalJsBridge
import app.web.TerminalWebClient

class TerminalView(
    context: Context,
    attrs: AttributeSet?
) : WebView(context, attrs, 0) {

    @JvmField var session: TerminalSession? = null
    @JvmField @Volatile var ready = false
    @JvmField @Volatile var destroyed = false
    @JvmField val pendingOutput = mutableListOf<String>()
    @JvmField var fontSize = 0
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var loadState = 0

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        isLongClickable = false
        // Consuming long clicks prevents the WebView's default long-press selection handling.
        setOnLongClickListener { true }
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        @Suppress("DEPRECATION")
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        settings.textZoom = 100
        setBackgroundColor(0xFF1E1E2E.toInt())

        // Page scripts reach the bridge through the global object named TorveVel.
        addJavascriptInterface(
            TerminalJsBridge(this@TerminalView),
            "TorveVel"
        )
        webViewClient = TerminalWebClient(this@TerminalView)
        loadUrl("file:///android_asset/xterm/terminal.html")

        addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            // Refit the terminal when the view size changes
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                evaluateJavascript("if(window.termFit) window.termFit()", null)
            }
        }
    }

    fun setFontSize(size: Int) {
        // Posted to the UI thread, so this can be called from any thread.
        post {
            fontSize = size
            evaluateJavascript("if(window.termSetFontSize) window.termSetFontSize($size)", null)
        }
    }

    fun copyToClipboard(text: String) {
        // Empty text is skipped, so no empty clip and no toast.
        if (text.isEmpty()) return
        val clipboard = context.getSystemService(
            Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(
            ClipData.newPlainText("TorveVel", text)
        )
        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
    }

    fun pasteFromClipboard() {
        if (destroyed) return
        val clipboard = context.getSystemService(
            Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip ?: return
        if (clip.itemCount == 0) return
        val item = clip.getItemAt(0)
        // coerceToText turns non-text clip items, such as URIs, into text before they are encoded.
        val text = item.coerceToText(context).toString()
        if (text.isEmpty()) return
        // Use Base64 like termWrite to avoid escaping issues
        val bytes = text.toByteArray(Charsets.UTF_8)
        // NO_WRAP keeps the Base64 on one line so it stays a valid JavaScript string literal.
        val b64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        // atob yields one character per byte, Uint8Array.from turns each back into its byte, and
        // TextDecoder rebuilds the UTF-8 text.
        evaluateJavascript("window.termPaste(new TextDecoder().decode(Uint8Array.from(atob('$b64'), c => c.charCodeAt(0))))", null)
    }

    fun writeOutput(text: String) {
        if (destroyed) return
        val bytes = text.toByteArray(Charsets.UTF_8)
        val b64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        // The text is encoded here on the caller's thread; only the TerminalTask runs on the main
        // looper.
        mainHandler.post(TerminalTask(this, b64, 0))
    }

    fun clearSelection() {
        evaluateJavascript("window.termClearSelection()", null)
    }

    companion object {
        const val companionTag = 0

        /**
         * evaluateJavascript results come back JSON-encoded, so "\"a\\nb\"" becomes a, newline, b;
         * "null", an empty string, or any non-string value such as 42 gives "".
         */
        @JvmStatic fun unquoteJsResult(input: String?): String {
            if (input.isNullOrEmpty() || input == "null" || input == "\"\"") return ""
            return org.json.JSONTokener(input).nextValue() as? String ?: ""
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            // The 100 ms delay lets the touch finish before the page refits; the destroyed check
            // skips the refit if the view has been torn down.
            mainHandler.postDelayed({
                if (!destroyed) evaluateJavascript("if(window.termFit) window.termFit()", null)
            }, 100)
        }
        return super.onTouchEvent(event)
    }

    override fun destroy() {
        // Set before the WebView is destroyed, so writes already queued see the flag and stop.
        destroyed = true
        session = null
        super.destroy()
    }
}
