/*
 * Renders a ReplacementActionsItemUiModel as a RadioGroup with one styled RadioButton per
 * replacement action. Selection changes go to the holder's EventHandler through
 * CheckedChangeListener kind 0. Each button's view id is the hash code of the action's codeNavId.
 * That same id drives duplicate detection on rebind and is the checkedId reported in
 * ReplacementActionChangedAction.
 */
package additionaloptions

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import adapter.ActionViewHolder
import app.events2.EventHandler
import helpers.NavigationHelper
import extensions.getDrawableCompat
import app.ui.model2.ReplacementActionsItemUiModel
import viewext.updatePaddings

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemReplacementActionsBinding
import ru.av.vkusomania.R

class ReplacementActionsViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_replacement_actions, parent, actionProcessor) {

    private val binding by viewBinding(ItemReplacementActionsBinding::bind)
    /**
     * Applied above and below each button, so two neighbouring buttons sit twice this distance
     * apart.
     */
    private val verticalMargin by lazy { itemView.context.resources.getDimensionPixelSize(R.dimen.spacings_12) }

    override fun bind(holders: List<Any?>?, item: Any) {
        item as ReplacementActionsItemUiModel
        with(binding) {
            item.replacementActions?.forEach { action ->
                val existingRadioButton = itemView.findViewById<RadioButton>(action.codeNavId.hashCode())
                // A button already under this id is kept as is, so a rebind adds only actions not
                // yet shown and does not reapply their title or checked state.
                if (existingRadioButton != null) return@forEach
                val newRadioButton = RadioButton(itemView.context).apply {
                    id = action.codeNavId.hashCode()
                    layoutParams = RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, verticalMargin, 0, verticalMargin)
                    }
                    text = action.title
                    setTextColor(NavigationHelper.compatColor(R.color.grey_90, this.context))
                    isChecked = action.isChecked
                    setTextAppearance(R.style.Text_Roboto_Regular_Body_M)
                    includeFontPadding = false
                    updatePaddings(resources.getDimensionPixelSize(R.dimen.spacings_8))
                    buttonDrawable = getDrawableCompat(R.drawable.selector_radio, context)
                }
                radioGroup.addView(newRadioButton)
            }
            // Replaced on each bind, after all buttons are added, so the action it sends carries
            // the featureCode of the item bound last.
            radioGroup.setOnCheckedChangeListener(CheckedChangeListener(0, this@ReplacementActionsViewHolder, item))
        }
    }

}
