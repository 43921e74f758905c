/*
 * Wraps a URLSpan so that a tap first reports the extra data, the link's url and the deeplink text
 * to a callback, then lets the wrapped span open the link itself.
 */
package app.ui.text

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

class DeeplinkUrlSpan internal constructor(
    private val originalUrlSpan: URLSpan,
    private val data: Any?,
    private val deeplinkText: String,
    onClick: (Any?, String, String) -> Unit
) : ClickableSpan() {
    private val onClick: (Any?, String, String) -> Unit = onClick

    override fun onClick(widget: View) {
        this.onClick.invoke(data, originalUrlSpan.url!!, deeplinkText)
        originalUrlSpan.onClick(widget)
    }
}
