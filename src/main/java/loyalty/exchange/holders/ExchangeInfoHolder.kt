/*
 * Binds an InfoItem to a subtitle line. With a non-blank partner URL, the text becomes a fixed
 * balance sentence followed by a clickable link span. Otherwise the item's own text is shown.
 */
package loyalty.exchange.holders

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.ViewGroup

import app.events2.EventHandler

import bonuses.InfoItem

import ru.av.vkusomania.databinding.ItemExchangeInfoBinding

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

import app.ui.text.ActionClickSpan

class ExchangeInfoHolder(
    parent: ViewGroup,
    val actionProcessor: EventHandler,
) : ExchangeBaseHolder(parent, R.layout.item_exchange_info) {

    private val binding: ItemExchangeInfoBinding by viewBinding(ItemExchangeInfoBinding::bind)

    override fun bind(items: List<Any?>?, item: Any) {
        item as InfoItem

        // An empty or blank URL counts as missing, so the plain-text branch is used.
        val actionUrl = item.partnerLkUrl?.takeUnless {
            it.isBlank()
        }

        binding.subTitle.text = if (actionUrl != null) {
            val builder = SpannableStringBuilder()
            builder.append(itemView.context.getString(R.string.exchange_screen_info_balance))
            builder.append(" ")
            // The span covers only the appended link template. SPAN_EXCLUSIVE_EXCLUSIVE keeps it
            // from spreading onto text later inserted at its edges.
            builder.append(
                itemView.context.getString(R.string.exchange_screen_info_balance_lk_template),
                ActionClickSpan(2, this, actionUrl),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Copies the builder into an immutable spanned text.
            SpannedString(builder)
        } else {
            item.text
        }

        // This is set on both branches. LinkMovementMethod is what lets taps on the span reach
        // ActionClickSpan.
        binding.subTitle.movementMethod = LinkMovementMethod.getInstance()
    }
}
