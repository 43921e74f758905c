/*
 * Applies a web form's updates to a WebViewFragment's views. An instance built with screenType 0
 * consumes WebFormState values: it paints the container, sets the navigation bar model, adjusts
 * the user agent and loads the page. An instance with any other screenType consumes WebFormEffect
 * values: it toggles the overlay, progress bar and BraveLin view, drives WebView history and
 * reload, closes the screen through the fragment's AppRouter, and starts outside activities for
 * intents, dial links and file picking. Views are read through fragment.requireBinding() on every
 * event rather than being cached.
 */
package app.webview.state

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.error3.Logger2
import app.navigation2.AppRouter
import helpers.NavigationHelper
import ru.av.feature.webview.screens.webview.view.WebViewFragment
import webform.CloseEffect
import webform.ErrorReceivedEffect
import webform.GoBackEffect
import webform.Loading
import webform.OpenDeepLinkEffect
import webform.PageLoadedEffect
import webform.ReloadEffect
import webform.ResetRoutesAndCloseEffect
import webform.ShowBraveLinEffect
import webform.ShowFileChooserEffect
import webform.ThemedData
import webform.WebFormEffect
import webform.WebFormState
import webform.WebViewRedirectPhoneCallEffect
import webform.WebViewRedirectToIntentEffect

/**
 * Typed as Observer<Any> so one class can serve both streams; screenType picks which cast
 * onChanged applies, and an `as` cast on the wrong type throws ClassCastException.
 */
class WebViewStateObserver(
    private val fragment: WebViewFragment,
    private val screenType: Int,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        // 0 observes the screen state, any other value observes one-off effects
        when (screenType) {
            0 -> {
                when (val state = value as WebFormState) {
                    is ThemedData -> {
                        val uiModel = state.uiModel
                        with(fragment.requireBinding()) {
                            container.setBackgroundColor(state.themeColor)
                            navigationBar.uiModel = uiModel.navigationBarUiModel
                            webView.apply {
                                // The suffix is appended after a space to the current user agent,
                                // so "Base" with "X" becomes "Base X"; a null suffix leaves it
                                // unchanged, and it is set before loadUrl so the first request
                                // carries it.
                                uiModel.userAgent
                                    ?.let { settings.userAgentString + " $it" }
                                    ?.let { settings.userAgentString = it }
                                val url = uiModel.url
                                // Headers, when present, go with the first request through
                                // loadUrl(url, headers); only a null headers map falls through to
                                // the plain overload.
                                uiModel.headers?.let { headers ->
                                    loadUrl(url, headers)
                                } ?: loadUrl(url)
                            }
                        }
                    }
                    is Loading -> {
                        // The theme colour is painted before showLoading runs, matching what the
                        // ThemedData branch does.
                        fragment.requireBinding().container.setBackgroundColor(state.themeColor)
                        fragment.showLoading()
                    }
                }
            }
            else -> {
                when (val state = value as WebFormEffect) {
                    is ErrorReceivedEffect -> {
                        with(fragment.requireBinding()) {
                            // An error and a loaded page both hide the overlay and progress bar;
                            // only PageLoadedEffect also changes the title.
                            overlayView.isVisible = false
                            progressBar.isVisible = false
                        }
                    }
                    is PageLoadedEffect -> {
                        val title = state.title
                        with(fragment.requireBinding()) {
                            overlayView.isVisible = false
                            progressBar.isVisible = false
                            // copy keeps every other navigation bar field and swaps only the
                            // title; if no ThemedData has set a model yet, the safe call leaves it
                            // null and the title is dropped.
                            navigationBar.uiModel = navigationBar.uiModel?.copy(title = title)
                        }
                    }
                    is ShowBraveLinEffect -> {
                        with(fragment.requireBinding()) {
                            // Unlike the other branches, this one shows the overlay, together with
                            // the BraveLin view, while hiding the progress bar.
                            overlayView.isVisible = true
                            progressBar.isVisible = false
                            braveLinView.isVisible = true
                        }
                    }
                    is ReloadEffect -> {
                        // showLoading runs before reload, the same order the Loading state path
                        // uses.
                        fragment.showLoading()
                        fragment.requireBinding().webView.reload()
                    }
                    is GoBackEffect -> {
                        val webView = fragment.requireBinding().webView
                        // Back walks WebView history first; only when the page has no history does
                        // the whole screen close.
                        if (webView.canGoBack()) {
                            webView.goBack()
                        } else {
                            (fragment.findRouter() as AppRouter).navigateBack(true)
                        }
                    }
                    is CloseEffect -> {
                        (fragment.findRouter() as AppRouter).navigateBack(true)
                    }
                    is ResetRoutesAndCloseEffect -> {
                        (fragment.findRouter() as? AppRouter)
                            ?.postponedRoutes?.filterNotNull()?.forEach {
                                // Every non-null postponed route's first element is made
                                // single-top before closing; the as? cast lets this step skip a
                                // router that is not an AppRouter.
                                it.first.isSingleTop = true
                            }
                        (fragment.findRouter() as AppRouter).navigateBack(true)
                    }
                    is WebViewRedirectToIntentEffect -> {
                        try {
                            // The screen closes only after startActivity succeeds; if no activity
                            // handles the intent, the error is logged and the WebView stays open.
                            fragment.startActivity(state.intent)
                            (fragment.findRouter() as AppRouter).navigateBack(true)
                        } catch (e: ActivityNotFoundException) {
                            Logger2.error(e)
                        }
                    }
                    is WebViewRedirectPhoneCallEffect -> {
                        val uri = Uri.parse(state.url)
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call, so it needs no call permission; a missing dialer is
                        // only logged.
                        val intent = Intent(Intent.ACTION_DIAL, uri)
                        try {
                            fragment.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Logger2.error(e)
                        }
                    }
                    is ShowFileChooserEffect -> {
                        // The WebView's callback is stored on the fragment before the picker
                        // launches, so it is already in place when a result comes back.
                        fragment.fileCallback = state.filePathCallback
                        val fileChooserParams = state.fileChooserParams
                        // If the params are null or createIntent returns null, nothing launches
                        // and fileCallback stays set.
                        fileChooserParams?.createIntent()?.let { intent ->
                            fragment.activityResultLauncher.launch(intent)
                        }
                    }
                    is OpenDeepLinkEffect -> {
                        // The link is handed to NavigationHelper with the fragment's router; this
                        // branch does not close the current screen.
                        NavigationHelper.openLink(fragment.findRouter(), state.url)
                    }
                }
            }
        }
    }
}
