/*
 * Turns WebView navigation and load errors into actions for a WebFormViewModel. A failed
 * main-frame load becomes PageLoadError. A URL equal to a trusted entry, ignoring case, becomes
 * TrustedUrlOpened. Other URLs are sorted by scheme into deep links, phone clicks, sanitized
 * intent redirects or ACTION_VIEW intents, while http and https pages load in the WebView itself.
 */
package webview2

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URISyntaxException
import app.events2.EventHandler
import webform.DeepLink
import webform.IntentRedirect
import webform.PageLoadError
import webform.PhoneNumberClicked
import webform.TrustedUrlOpened
import webform.WebFormViewModel

internal class ActionWebViewClient(
    val trustedUrls: Set<String>?,
    actionProcessor: WebFormViewModel,
) : WebViewClient() {
    private val actionProcessor: EventHandler = actionProcessor
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        // Failures of subresources such as images are not reported, only a failed page load.
        if (request.isForMainFrame) actionProcessor.handle(PageLoadError)
    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError
    ) {
        super.onReceivedSslError(view, handler, error)
    }

    /**
     * Returning true stops WebView from loading the URL itself, and false lets it load normally.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val uri = url?.let { Uri.parse(url) }
        if (url == null || uri == null) return false

        if (trustedUrls
                ?.find {
                    it.trimEnd(*charArrayOf()).equals(other = url.trimEnd(*charArrayOf()), ignoreCase = true)
                } != null
        ) {
            actionProcessor.handle(TrustedUrlOpened)
            return true
        }

        val deepLinkUri = Uri.parse(url)

        // A null scheme differs from "" and is not in HTTP_SCHEMES, so such a URL reaches the
        // ACTION_VIEW branch.
        when (deepLinkUri.scheme) {
            "appav" -> {
                actionProcessor.handle(DeepLink(url))
            }

            "" -> {
                actionProcessor.handle(PhoneNumberClicked(url))
            }

            // The page's intent may only reach browsable activities: its component and selector are dropped,
            // and a malformed one is ignored.
            "intent" -> {
                val intent = try {
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    return true
                }
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                actionProcessor.handle(IntentRedirect(intent))
            }

            // Non-web schemes are handed to other apps
            !in HTTP_SCHEMES -> {
                actionProcessor.handle(
                    IntentRedirect(
                        Intent(Intent.ACTION_VIEW, uri)
                    )
                )
            }

            else -> return false
        }
        // Every handled branch returns true so the WebView does not also try to load the URL.
        return true
    }

    companion object {
        /**
         * Comparison against this list is case-sensitive, so a scheme written as "HTTPS" is not
         * found here and goes to ACTION_VIEW.
         */
        val HTTP_SCHEMES = listOf("http", "https")
    }
}
