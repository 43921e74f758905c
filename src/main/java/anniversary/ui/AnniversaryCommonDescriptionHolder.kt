/*
 * Renders one description text row: bind casts the item to CommonDescriptionUiModel and copies its
 * text and text color into the bound text view.
 */
package anniversary.ui

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.ActionProcessor
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemAvAnniversaryCommonDescriptionBinding
import ru.av.vkusomania.R
import ui.model.CommonDescriptionUiModel

class AnniversaryCommonDescriptionHolder(
    parent: ViewGroup,
    actionProcessor: ActionProcessor,
) : ActionViewHolder(R.layout.item_av_anniversary_common_description, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: AnniversaryCommonDescriptionHolder ->
        ItemAvAnniversaryCommonDescriptionBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast throws ClassCastException for any other model type, so only
        // CommonDescriptionUiModel items may be routed to this holder.
        item as CommonDescriptionUiModel
        binding.descriptionText.apply {
            text = item.descriptionText
            setTextColor(item.textColor)
        }
    }
}
