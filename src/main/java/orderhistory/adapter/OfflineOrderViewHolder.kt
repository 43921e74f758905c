/*
 * Binds an offline order row. OrderViewHolder fills the shared order fields first, then the shop
 * name and address come from the same OfflineOrder.
 */
package orderhistory.adapter

import android.view.ViewGroup
import app.events2.EventHandler
import app.order.model.OfflineOrder
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemOfflineOrderBinding
import ru.av.vkusomania.R

class OfflineOrderViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    OrderViewHolder(R.layout.item_offline_order, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: OfflineOrderViewHolder -> ItemOfflineOrderBinding.bind(holder.itemView) }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast throws for any item that is not an OfflineOrder. Payloads are ignored, so each
        // bind redraws the whole row.
        item as OfflineOrder
        super.bind(item)

        binding.shopNameTextView.text = item.shopName
        binding.shopAddressTextView.text = item.shopAddress
    }

}
