package additionaloptions

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.dispatch3.AdditionalOptionProductEnabled
import app.events2.EventHandler
import app.ui.model2.OptionsItemUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemCommunicationMethodBinding
import ru.av.vkusomania.R

/**
 * The products' additional options group's row: its switch shows or hides the products' rows (the merged
 * CheckedChangeListener kind 3, moved here: a change sends AdditionalOptionProductEnabled with the group's code).
 */
class OptionsItemViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_communication_method, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: OptionsItemViewHolder ->
        ItemCommunicationMethodBinding.bind(holder.itemView)
    }

    override fun bind(actions: List<Any?>?, item: Any) {
        item as OptionsItemUiModel
        binding.secondToggle.run {
            textViewTitle.setText(R.string.order_options_products_title)
            switcher.setOnCheckedChangeListener(null)
            switcher.isChecked = item.isShowOptions
            switcher.setOnCheckedChangeListener { _, isChecked ->
                actionProcessor.handle(AdditionalOptionProductEnabled(item.featureCode, isChecked))
            }
        }
    }
}
