/*
 * Binds a DescriptionUiModel row of the roulette info list, showing either the short or the full
 * description and labelling the button show-more or hide-more to match. A tap only sends
 * RouletteInfoDescriptionClicked to the event handler. This holder never flips isExpanded itself,
 * so the text changes only when a model with the other state is bound, and the delayed transition
 * then animates the change.
 */
package app.roulette.infoitems

import adapter.ActionViewHolder
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.transition.TransitionManager
import android.view.ViewGroup
import app.events2.EventHandler
import ru.av.vkusomania.databinding.ItemRouletteInfoDescriptionBinding
import app.uimodel.DescriptionUiModel
import roulette.RouletteInfoDescriptionClicked
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

internal class RouletteInfoDescriptionViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_roulette_info_description, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: RouletteInfoDescriptionViewHolder ->
        ItemRouletteInfoDescriptionBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        with(item as DescriptionUiModel) {
            // Clears any running animation before starting a delayed transition, so swapping
            // between the short and full text animates from the current layout.
            binding.container.clearAnimation()
            TransitionManager.beginDelayedTransition(binding.container)

            // For example, isExpanded = true shows descriptionFull with the hide-more label, and
            // false shows descriptionShort with show-more.
            val description = if (isExpanded) descriptionFull else descriptionShort

            binding.descriptionText.apply {
                text = description
                // LinkMovementMethod makes link spans inside the description respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
                setTextColor(textColor)
            }

            val buttonTextRes = if (isExpanded) {
                R.string.roulette_description_hide_more
            } else {
                R.string.roulette_description_show_more
            }

            binding.moreInfoButton.apply {
                setText(buttonTextRes)
                // The selected state follows isExpanded, so a state-dependent background or icon
                // can differ between the two states.
                isSelected = isExpanded
                // Colors from the model are applied only when it supplies them.
                moreInfoButtonTextColor?.let {
                    setTextColor(it)
                    iconTint = ColorStateList.valueOf(it)
                }
                moreInfoButtonBackgroundColor?.let {
                    backgroundTintList = ColorStateList.valueOf(it)
                }

                // The merged ItemClickListener's kind 10, moved here: the processor toggles the text.
                setOnClickListener { actionProcessor.handle(RouletteInfoDescriptionClicked) }
            }
        }
    }
}
