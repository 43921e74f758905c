package fenvatix

import android.view.ViewGroup
import app.ui.binding4.BindingFactory
import partnership.items.PartnershipProgram
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemFenvaTixTypeAlertBinding
import ru.av.vkusomania.R
import ui.AlertViewUiModel

class AdditionTypeAlertViewHolder(parent: ViewGroup) : BaseFenvaTixViewHolder(
        parent,
        R.layout.item_card_addition_type_alert
) {

    private val binding: ItemFenvaTixTypeAlertBinding by ViewBindingProperty(BindingFactory(7))

    override fun bind(data: List<Any?>?, item: Any) {
        val context = binding.root.context

        // The item must be a PartnershipProgram; any other type throws at this cast.
        with(item as PartnershipProgram) {
            val description = context.getString(descriptionTextRes)

            // The same description string fills both text arguments, and the last argument is
            // null.
            binding.alertView.setUiModel(AlertViewUiModel(
                    description,
                    description,
                    drawableRes,
                    null
            ))
        }
    }
}
