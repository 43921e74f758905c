/*
 * Binds a header row: the main header plus optional text above and below it, each hidden when
 * null. The side texts take their own colours, falling back to the shared textColor.
 */
package app.obrorix.ui

import app.events2.EventHandler
import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.core.view.isVisible
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemPromoDetailsHeaderBinding
import app.promo.details.PromoDetailsHeaderUiModel

class HeaderHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_promo_details_header, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: HeaderHolder ->
        ItemPromoDetailsHeaderBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as PromoDetailsHeaderUiModel

        binding.obroRixTextViewTextAboveHeader.apply {
            text = item.textAboveHeader

            // Only null hides the view; an empty string keeps it visible with no text.
            isVisible = item.textAboveHeader != null
        }

        binding.obroRixTextViewTextBelowHeader.apply {
            text = item.textBelowHeader

            // The same null-only rule applies to the text below the header.
            isVisible = item.textBelowHeader != null
        }

        binding.obroRixTextViewHeader.apply {
            text = item.header

            item.textColor?.let {
                setTextColor(it)
            }
        }

        // For example, with textColorAboveHeader null and textColor set, the text above takes the
        // header's colour; if both are null, that view keeps its current colour.
        val textAboveHeaderColor = item.textColorAboveHeader ?: item.textColor
        val textBelowHeaderColor = item.textColorBelowHeader ?: item.textColor
        textAboveHeaderColor?.let {
            binding.obroRixTextViewTextAboveHeader.setTextColor(it)
        }
        textBelowHeaderColor?.let {
            binding.obroRixTextViewTextBelowHeader.setTextColor(it)
        }
    }

}
