/*
 * Binds a PartnershipProgram to an alert row by resolving its description resource to text and
 * passing that text and its drawable to the alert view as an AlertViewUiModel.
 */
package fenvatix

import android.view.ViewGroup
import partnership.items.PartnershipProgram
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemCardAdditionTypeAlertBinding
import ru.av.vkusomania.R
import ui.AlertViewUiModel

class AdditionTypeAlertViewHolder(parent: ViewGroup) : BaseCardAdditionViewHolder(
        parent,
        R.layout.item_card_addition_type_alert
) {

    private val binding: ItemCardAdditionTypeAlertBinding by ViewBindingProperty { holder: AdditionTypeAlertViewHolder ->
        ItemCardAdditionTypeAlertBinding.bind(holder.itemView)
    }

    override fun bind(data: List<Any?>?, item: Any) {
        val context = binding.root.context

        // The data list is ignored, and any item that is not a PartnershipProgram throws
        // ClassCastException here.
        with(item as PartnershipProgram) {
            val description = context.getString(descriptionTextRes)

            // The same resolved description fills both text slots, and the last slot is null.
            binding.alertView.uiModel = (AlertViewUiModel(
                    description,
                    description,
                    drawableRes,
                    null
            ))
        }
    }
}
