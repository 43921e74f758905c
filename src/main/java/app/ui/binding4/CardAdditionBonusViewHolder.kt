/*
 * Shows one bonus privilege on the add-card screen. It sets the message text, gives the icon a
 * background colour taken from the item, and loads the icon from its url with a placeholder.
 */
package app.ui.binding4

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.benefits.model.BenefitsPrivilege
import images.loadImage
import utils.resolveColor
import ru.av.vkusomania.databinding.ItemCardAdditionBonusBinding
import ru.av.vkusomania.R

internal class CardAdditionBonusViewHolder(
    parent: ViewGroup,
) : CardAdditionViewHolder(parent, R.layout.item_card_addition_bonus) {

    private val binding by viewBinding(ItemCardAdditionBonusBinding::bind)

    override fun bind(list: List<Any?>?, item: Any) {
        item as BenefitsPrivilege
        binding.apply {
            bonusMessageText.text = item.bonusMessage
            // The item's colour value goes through resolveColor with the view's context before it
            // is set as the background.
            roundedImageViewBonus.setBackgroundColor(
                resolveColor(item.bonusIconBackgroundColor, root.context)
            )
            // The url is loaded into the same view whose background was just set, with ic_24_image
            // passed as the placeholder.
            roundedImageViewBonus.loadImage(url = item.bonusIconUrl, placeholder = R.drawable.ic_24_image)
        }
    }
}
