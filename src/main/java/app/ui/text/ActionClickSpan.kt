/*
 * A click span that picks its action by an integer mode, casting the stored handler and action to
 * the types that mode expects.
 */
package app.ui.text

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import adapter.ActionViewHolder
import app.content.AcceptConditionsToggle
import selrolin.ExchangeLinkClicked
import loyalty.exchange.holders.ExchangeInfoHolder
import promo.details.OpenUrlLinkClicked

class ActionClickSpan internal constructor(
    private val data: Int,
    private val handler: Any?,
    val action: Any?
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Mode 0 sends a URLSpan's url to a string callback, mode 1 sends an open-url event
        // carrying a toggle's link, and any other mode sends an exchange-link event.
        when (data) {
            0 -> {
                (handler as Function1<String, Unit>?)?.invoke((action as URLSpan).url)
            }
            1 -> {
                (handler as ActionViewHolder)
                    .actionProcessor.handle(OpenUrlLinkClicked((action as AcceptConditionsToggle).linkValue))
            }
            else -> {
                (handler as ExchangeInfoHolder)
                    .actionProcessor.handle(ExchangeLinkClicked(action as String))
            }
        }
    }
}
