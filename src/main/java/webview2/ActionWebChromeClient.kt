/*
 * Forwards WebView chrome events to a WebFormViewModel as actions. When a page reaches full
 * progress, it checks whether the active network has cellular, Wi-Fi or Ethernet transport. It
 * then sends PageLoadedAction with that flag and the page title. File chooser requests are
 * forwarded unchanged as ShowFileChooserAction.
 */
package webview2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.events2.EventHandler
import webform.PageLoadedAction
import webform.ShowFileChooserAction
import webform.WebFormViewModel

internal class ActionWebChromeClient(
    private val context: Context?,
    actionProcessor: WebFormViewModel
) : WebChromeClient() {
    /**
     * The view model is held only through its EventHandler type, so this client can do nothing
     * with it except send actions.
     */
    private val actionProcessor: EventHandler = actionProcessor
    override fun onProgressChanged(view: WebView?, progress: Int) {
        super.onProgressChanged(view, progress)
        if (progress >= 100) {
            // Stays false when context is null, the connectivity service is unavailable, or there
            // is no active network or capabilities.
            var hasInternet: Boolean = false

            context?.apply {
                val connectivityManager: ConnectivityManager? =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                hasInternet = connectivityManager?.let {
                    with(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)) {
                        this?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true || this?.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                        ) == true || this?.hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET
                        ) == true
                    }
                } == true
            }

            actionProcessor.handle(PageLoadedAction(hasInternet, view?.title))
        }
    }

    /**
     * Support for open chooser
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        actionProcessor.handle(ShowFileChooserAction(filePathCallback, fileChooserParams))
        // Returning true tells WebView that the app takes over the chooser, so whoever handles the
        // action must eventually invoke filePathCallback.
        return true
    }
}
