/*
 * Back press steps back in the web view's history while it has any, and finishes the activity once
 * it has none.
 */
package app.auth.webview

import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import sberid.sdk.auth.view.activity.WebViewActivity

class WebViewBackCallback(
    private val webView: WebView,
    private val activity: WebViewActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = if (webView.canGoBack()) {
        webView.goBack()
    } else {
        activity.finish()
    }
}
