/*
 * Renders the main prize hint row. bind sets the hint text and color from MainPrizeHintUiModel and
 * loads the prize icon by URL with a placeholder drawable.
 */
package anniversary.ui

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.ActionProcessor
import images.loadImage
import android.graphics.scale.ImageScaleType
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemAvAnniversaryMainPrizeHintBinding
import ru.av.vkusomania.R
import ui.model.MainPrizeHintUiModel

class AnniversaryMainPrizeHintHolder(
    parent: ViewGroup,
    actionProcessor: ActionProcessor,
) : ActionViewHolder(R.layout.item_av_anniversary_main_prize_hint, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: AnniversaryMainPrizeHintHolder ->
        ItemAvAnniversaryMainPrizeHintBinding.bind(holder.itemView)
    }

    /**
     * Payloads are ignored. Each bind rewrites the text, color and icon, so a recycled holder
     * keeps nothing from its previous item.
     */
    override fun bind(payloads: List<Any?>?, item: Any) {
        item as MainPrizeHintUiModel
        binding.hintText.apply {
            text = item.hintText
            setTextColor(item.textColor)
        }
        // Unlike the level icon in the header image holder, this icon is loaded with CENTER_CROP.
        binding.imageViewAnniversaryDetailsMainPrizeHintIcon
            .loadImage(
                url = item.mainPrizeIconUrl,
                placeholder = R.drawable.ic_24_image,
                scaleType = ImageScaleType.CENTER_CROP
            )
    }
}
