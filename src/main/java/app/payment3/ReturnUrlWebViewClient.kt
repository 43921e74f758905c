/*
 * Both shouldOverrideUrlLoading overloads answer alike: false, so the WebView loads normally, when
 * the view model's share link is null, otherwise the result of e on the URL string and that link.
 */
package app.payment3

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.TransactionCollector

// Intercepts navigation when the URL matches the current share link
class ReturnUrlWebViewClient(
    val host: TransactionCollector,
) : WebViewClient() {
    /**
     * A null URL becomes the text null before e is called.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?,
    ): Boolean =
        (host.urlProcessor as OrderScreenViewModel).shareLink.value?.let { url.toString().e(it) }
            ?: false

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean =
        (
            (
                host.urlProcessor as OrderScreenViewModel
            ).shareLink.value
        )?.let { request?.url?.toString().toString().e(it) } ?: false
}
