package app.checkout.options

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.dispatch3.PassIsRequiredChangeAction
import app.events2.EventHandler
import app.ui.model2.PassIsRequiredItemUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.additionaloptions.databinding.ItemPassIsRequiredBinding
import ru.av.vkusomania.R

/**
 * Switch row for the pass-is-required option. A toggle dispatches the model's previous flag
 * together with the new switch state.
 */
class PassIsRequiredViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder<PassIsRequiredItemUiModel>(R.layout.item_pass_is_required, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: PassIsRequiredViewHolder ->
        ItemPassIsRequiredBinding.bind(holder.itemView)
    }
    override fun bind(actions: MutableList<Any>?, item: PassIsRequiredItemUiModel) {
        binding.secondToggle.run {
            textViewTitle.text = item.orderFeatureName
            textViewSubtitle.text = item.orderFeatureDescription
            switcher.isChecked = item.isShowOptions
            // This listener is attached after isChecked is restored, so restoring this item's
            // state does not dispatch an action for it.
            switcher.setOnCheckedChangeListener { _, state ->
                actionProcessor.handle(PassIsRequiredChangeAction(item.isShowOptions, state))
            }
        }
    }
}
