/*
 * Binds an OfferUiModel row: the description in the model's text color, and an image loaded from
 * the model's imageUrl.
 */
package app.roulette.infoitems

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import ru.av.vkusomania.databinding.ItemRouletteInfoOfferBinding
import app.uimodel.OfferUiModel
import android.graphics.scale.ImageScaleType
import images.loadImage
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

internal class RouletteInfoOfferViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_roulette_info_offer, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: RouletteInfoOfferViewHolder ->
        ItemRouletteInfoOfferBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        with(item as OfferUiModel) {
            binding.descriptionText.apply {
                text = description
                setTextColor(textColor)
            }

            // Loads the URL into the ImageView with center-crop scaling, using the ic_24_image
            // drawable as its placeholder.
            binding.imageViewRouletteInfoOfferImage.loadImage(
                url = imageUrl,
                placeholder = R.drawable.ic_24_image,
                scaleType = ImageScaleType.CENTER_CROP,
            )
        }
    }
}
