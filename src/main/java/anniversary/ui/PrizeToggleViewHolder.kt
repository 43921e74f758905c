/*
 * Binds a PrizeToggleUiModel into an expandable prize row, setting the title, the description text
 * and colour, and whether the description is shown. Tapping the toggle button only sends a
 * PrizeDescriptionToggle with the model id to the event handler. The row's own code never flips
 * its expanded state, so the state changes only when a new model is bound.
 */
package anniversary.ui

import anniversary.details.PrizeDescriptionToggle
import android.transition.TransitionManager
import android.view.ViewGroup
import androidx.core.view.isVisible
import adapter.ActionViewHolder
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemAvAnniversaryPrizeToggleBinding
import ru.av.vkusomania.R
import ui.model.PrizeToggleUiModel

class PrizeToggleViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(
    viewRes = R.layout.item_av_anniversary_prize_toggle,
    parent = parent,
    actionProcessor = actionProcessor,
) {

    private val binding: ItemAvAnniversaryPrizeToggleBinding by ViewBindingProperty { holder: PrizeToggleViewHolder ->
        ItemAvAnniversaryPrizeToggleBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        val uiData = item as PrizeToggleUiModel

        with(binding) {
            // Any running animation is cleared before a delayed transition starts. The visibility
            // and icon changes below then animate from the current layout, instead of stacking on
            // an unfinished one.
            prizeToggleContainer.clearAnimation()
            TransitionManager.beginDelayedTransition(prizeToggleContainer)
            prizeToggleTitle.text = uiData.title
            with(prizeToggleDescription) {
                text = uiData.description
                setTextColor(uiData.textColor)
                isVisible = uiData.isExpanded
            }
            // The icon's selected state follows the same flag as the description's visibility, so
            // both change together on each bind.
            prizeToggleIcon.isSelected = uiData.isExpanded
            prizeToggleButton.setOnClickListener {
                actionProcessor.handle(PrizeDescriptionToggle(uiData.id))
            }
        }
    }
}
