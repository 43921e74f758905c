/*
 * Shows a section title in the checkout list, taken from a string resource id in the model; the
 * row has no inputs and sends no events of its own.
 */
package checkout.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checkout.model.HeaderItemUiModel
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemCheckoutHeaderBinding
import ru.av.vkusomania.R

internal class HeaderViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : CheckoutItemViewHolder(R.layout.item_checkout_header, parent, actionProcessor) {

    private val binding: ItemCheckoutHeaderBinding by ViewBindingProperty { holder: RecyclerView.ViewHolder ->
        ItemCheckoutHeaderBinding.bind(holder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        item as HeaderItemUiModel
        bindItemClick(item)
        with(binding) {
            // setText with an Int loads a string resource, so titleStringId must be a valid string
            // id or the lookup throws.
            textView.setText(item.titleStringId)
        }
    }
}
