/*
 * Binds the pass-required option row, a titled switch whose user toggles are sent as a
 * PassIsRequiredChangedAction with the item's feature code and state.
 */
package app.checkout.options

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.dispatch3.PassIsRequiredChangedAction
import app.events2.EventHandler
import app.ui.model2.PassIsRequiredItemUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemPassIsRequiredBinding
import ru.av.vkusomania.R

class PassIsRequiredViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_pass_is_required, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: PassIsRequiredViewHolder ->
        ItemPassIsRequiredBinding.bind(holder.itemView)
    }
    override fun bind(actions: List<Any?>?, item: Any) {
        item as PassIsRequiredItemUiModel
        binding.secondToggle.run {
            textViewTitle.text = item.orderFeatureName
            textViewSubtitle.text = item.orderFeatureDescription
            // Detaching the listener first keeps the restored isChecked value from being
            // dispatched as if the user had flipped it.
            switcher.setOnCheckedChangeListener(null)
            switcher.isChecked = item.isShowOptions
            // The listener is set on each bind, so the action always names the feature code of the
            // item currently shown.
            switcher.setOnCheckedChangeListener { _, state ->
                actionProcessor.handle(PassIsRequiredChangedAction(item.featureCode, state))
            }
        }
    }
}
