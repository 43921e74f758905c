/*
 * A link movement method that checks, on each finger lift, whether the touch point lies over a
 * clickable span and, if so, calls the given listener. Every event, matched or not, is then passed
 * to LinkMovementMethod, so the span's own click still runs after the listener.
 */
package app.ui.text

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import app.injection.factories.ProviderLambda
import helpers.NavigationHelper

internal class LinkTapMovementMethod(
    linkOnClickListener: ProviderLambda
) : LinkMovementMethod() {
    private val onPlainTextTap: Function0<*> = linkOnClickListener

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // notify the listener when the tap lands on a clickable span
            val x = event.x - NavigationHelper.intToFloat(widget.totalPaddingLeft) + NavigationHelper.intToFloat(widget.scrollX)
            val y = event.y - NavigationHelper.intToFloat(widget.totalPaddingTop) + NavigationHelper.intToFloat(widget.scrollY)

            val layout = widget.layout
            val line = layout.getLineForVertical(y.toInt())
            val offset = layout.getOffsetForHorizontal(line, x)

            val links = buffer.getSpans(offset, offset, ClickableSpan::class.java)

            if (links.isNotEmpty()) {
                onPlainTextTap.invoke()
            }
        }

        return super.onTouchEvent(widget, buffer, event)
    }
}
