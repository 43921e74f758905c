/*
 * Draws the header of the add-card screen from a BenefitsHeader. The background colour is passed
 * through resolveColor, and the card logo is loaded from a resource.
 */
package app.ui.binding4

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.benefits.model.BenefitsHeader
import images.loadImage
import utils.resolveColor
import ru.av.vkusomania.databinding.ItemCardAdditionHeaderBinding
import ru.av.vkusomania.R

internal class CardAdditionHeaderViewHolder(
    parent: ViewGroup,
) : CardAdditionViewHolder(parent, R.layout.item_card_addition_header) {

    private val binding by viewBinding(ItemCardAdditionHeaderBinding::bind)

    override fun bind(list: List<Any?>?, item: Any) {
        item as BenefitsHeader
        binding.apply {
            backgroundView.setBackgroundColor(
                resolveColor(item.backgroundColorRes, root.context)
            )
            // The logo is loaded from a resource id rather than a url, and no placeholder is
            // passed.
            imageViewCardLogo.loadImage( resource = item.logoRes)
        }
    }
}
