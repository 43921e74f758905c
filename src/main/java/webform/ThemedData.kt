/*
 * A parcelable loaded state that pairs the web-view UI model with the theme colour resolved for
 * the user.
 */
package webform

import kotlinx.parcelize.Parcelize
import app.webview2.WebViewFragmentUiModel

@Parcelize
internal data class ThemedData(
    val uiModel: WebViewFragmentUiModel,
    val themeColor: Int,
) : ParcelableBase() {
    override fun toString(): String = "Data(uiModel=$uiModel, themeColor=$themeColor)"
}
