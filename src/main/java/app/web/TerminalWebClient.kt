package app.web

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torvevel.app.ui.terminal.TerminalView

/**
 * Keeps the terminal page in place: every navigation the page starts is refused.
 */
class TerminalWebClient(@Suppress("UNUSED_PARAMETER") terminal: TerminalView) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = true
}
