/*
 * Renders a header row by casting the bound item to HeaderUiModel and applying its text and text
 * color to one text view. Any other item type makes the cast throw.
 */
package anniversary.ui

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.ActionProcessor
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemAvAnniversaryHeaderBinding
import ru.av.vkusomania.R
import ui.model.HeaderUiModel

class AnniversaryHeaderHolder(
    parent: ViewGroup,
    actionProcessor: ActionProcessor,
) : ActionViewHolder(R.layout.item_av_anniversary_header, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: AnniversaryHeaderHolder ->
        ItemAvAnniversaryHeaderBinding.bind(holder.itemView)
    }

    /**
     * Payloads are ignored, so every bind, full or partial, reapplies both fields.
     */
    override fun bind(payloads: List<Any?>?, item: Any) {
        item as HeaderUiModel
        binding.headerText.apply {
            text = item.headerText
            setTextColor(item.textColor)
        }
    }
}
