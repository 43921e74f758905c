/*
 * Binds one present card of the carousel: the binding is made lazily from the item view, and each
 * bind loads the image cropped to fill its view and shows the tag only when there is one.
 */
package app.productdetails.holders

import adapter.BaseViewHolder
import android.graphics.scale.ImageScaleType
import android.view.ViewGroup
import androidx.core.view.isVisible
import images.loadImage
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemQuestPresentBinding
import syleno.PresentUiModel

/** A card of the quest's presents carousel: the present's image with its tag over it. */
class BonusViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_quest_present) {

    private val binding by ViewBindingProperty { holder: BonusViewHolder ->
        ItemQuestPresentBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast throws ClassCastException for any other item type, and payloads are ignored, so
        // every bind redraws the whole card.
        item as PresentUiModel
        binding.imageViewPresent.loadImage(url = item.image.url, scaleType = ImageScaleType.CENTER_CROP)
        binding.tagViewPresent.uiModel = item.presentTag
        binding.tagViewPresent.isVisible = item.presentTag != null
    }
}
