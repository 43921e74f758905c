/*
 * Shows a single tag row in the promo details list, copying the tag's text, background color and
 * text color from a PromoDetailsTagUiModel onto the otherTag view each time bind runs.
 */
package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import app.promo.details.PromoDetailsTagUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemPromoDetailsTagBinding
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView

class TagViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_promo_details_tag, parent, actionProcessor) {

    private val binding by viewBinding(ItemPromoDetailsTagBinding::bind)

    /**
     * data arrives untyped and is cast to PromoDetailsTagUiModel, so any other item type throws
     * ClassCastException here.
     */
    override fun bind(list: List<Any?>?, data: Any) {
        (data as PromoDetailsTagUiModel).apply {
            binding.otherTag.apply {
                text = data.tag.text
                setBackgroundColor(data.tag.backgroundColor)
                setTextColor(data.tag.textColor)
            }
        }
    }
}
