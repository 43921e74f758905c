/*
 * A clickable span whose click and look depend on type. Type 0 calls a two-string callback with
 * data and view as its arguments. Any other type sends a retry-confirmation event to the view
 * holder's processor, using the setting's email, but only when that email is present. Type 1 alone
 * colors the link with the accent color taken from the binding's context; other types keep the
 * default link drawing.
 */
package app.ui.text

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.settings6.ReceiptSubscriptionSettingItemUiModel
import app.settings7.RetryConfirmationSendEvent
import app.ui.binding2.SettingItemBinding
import helpers.NavigationHelper
import app.settings6.viewholder.ReceiptSubscriptionSettingViewHolder
import ru.av.vkusomania.R

class TextActionSpan internal constructor(
    private val handler: Any?,
    private val data: Any?,
    private val view: Any?,
    private val type: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (type) {
            0 -> {
                (handler as Function2<String, String?, Unit>).invoke(
                    data as String,
                    view as String?
                )
            }
            else -> {
                (handler as ReceiptSubscriptionSettingItemUiModel).userEmail?.email?.let {
                    (data as ReceiptSubscriptionSettingViewHolder)
                        .processor.handle(RetryConfirmationSendEvent(it))
                }
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (type) {
            1 -> {
                val context = (view as SettingItemBinding).root.context
                ds.color = NavigationHelper.resolveColor(R.color.accent_primary, context)
            }
            else -> super.updateDrawState(ds)
        }
    }
}
