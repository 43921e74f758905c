package enterphoneui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** A link in a text, drawn in [color]; a tap runs [onClick]. */
class LinkSpan(private val color: Int, private val onClick: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) = onClick()

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
    }
}
