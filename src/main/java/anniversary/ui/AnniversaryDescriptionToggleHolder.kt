/*
 * Renders an expandable description with a toggle button. bind reads isExpanded to choose both the
 * text and the button label. A click only reports DESCRIPTION_TOGGLE to the action processor, so
 * the shown state changes only when a new model is bound.
 */
package anniversary.ui

import anniversary.details.KindConstants
import android.text.method.LinkMovementMethod
import android.transition.TransitionManager
import android.view.ViewGroup
import androidx.annotation.StringRes
import adapter.ActionViewHolder
import app.events2.ActionProcessor
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemAvAnniversaryDescriptionToggleBinding
import ru.av.vkusomania.R
import ui.model.DescriptionToggleUiModel

class AnniversaryDescriptionToggleHolder(
    parent: ViewGroup,
    actionProcessor: ActionProcessor,
) : ActionViewHolder(R.layout.item_av_anniversary_description_toggle, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: AnniversaryDescriptionToggleHolder ->
        ItemAvAnniversaryDescriptionToggleBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as DescriptionToggleUiModel

        // Any running view animation is cancelled before a delayed transition starts. The
        // transition then animates the layout change caused by the text and label updates below,
        // starting from the container's current state.
        binding.container.clearAnimation()
        TransitionManager.beginDelayedTransition(binding.container)

        val description = when {
            item.isExpanded -> item.descriptionFull
            else -> item.descriptionShort
        }

        binding.descriptionView.apply {
            text = description
            // LinkMovementMethod makes link spans inside the description text clickable.
            movementMethod = LinkMovementMethod.getInstance()
            setTextColor(item.textColor)
        }

        @StringRes val buttonText = when {
            item.isExpanded -> R.string.anniversary_details_description_toggle_button_hide
            else -> R.string.anniversary_details_description_toggle_button_show_more
        }

        binding.toggleButton.apply {
            setText(buttonText)
            // The selected state mirrors isExpanded, so selector-based drawables or colors on the
            // button can follow the expanded state.
            isSelected = item.isExpanded
            setOnClickListener { actionProcessor.handle(KindConstants.DESCRIPTION_TOGGLE) }
        }
    }
}
