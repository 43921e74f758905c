/*
 * Parcelable state for a web view screen: URL, optional headers, title, user agent and navigation
 * bar.
 */
package app.webview2

import android.os.Parcelable
import app.navigation5.NavigationBarUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebViewFragmentUiModel(
    val url: String,
    val headers: HashMap<String, String>?,
    val title: String?,
    val userAgent: String?,
    val navigationBarUiModel: NavigationBarUiModel
): Parcelable
