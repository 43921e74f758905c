/*
 * Makes text clickable, running the given legal action on tap.
 */
package app.auth.legal

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LegalLinkSpan(private val color: Int, private val onClick: EnterPhoneLegalAction) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClick.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super so the given color replaces the default link color.
        ds.color = color
    }
}
