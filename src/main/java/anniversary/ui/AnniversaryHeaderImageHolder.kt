/*
 * Renders the header image row. bind takes two URLs from HeaderImageUiModel, a background image
 * and a level icon, and loads each into its own image view through the loadImage extension.
 */
package anniversary.ui

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.ActionProcessor
import images.loadImage
import android.graphics.scale.ImageScaleType
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemAvAnniversaryHeaderImageBinding
import ru.av.vkusomania.R
import ui.model.HeaderImageUiModel

class AnniversaryHeaderImageHolder(
    parent: ViewGroup,
    actionProcessor: ActionProcessor,
) : ActionViewHolder(R.layout.item_av_anniversary_header_image, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: AnniversaryHeaderImageHolder ->
        ItemAvAnniversaryHeaderImageBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as HeaderImageUiModel
        with(binding) {
            // The background is loaded with CENTER_CROP and, unlike the icon below, passes no
            // placeholder argument.
            imageViewAnniversaryDetailsBackground.loadImage(
                url = item.backgroundImageUrl,
                scaleType = ImageScaleType.CENTER_CROP
            )
            // The icon uses CENTER_INSIDE rather than CENTER_CROP and passes ic_24_image as its
            // placeholder drawable.
            imageViewAnniversaryDetailsPrizeImage.loadImage(
                url = item.levelIconUrl,
                placeholder = R.drawable.ic_24_image,
                scaleType = ImageScaleType.CENTER_INSIDE
            )
        }
    }
}
