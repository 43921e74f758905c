/*
 * Shows the customer-in-store block of a packaged order. bind shows or hides the notification text
 * and icon together, picks the notification message, and wires the button to send
 * CustomerInStoreClicked with the item's order code.
 */
package app.binding2

import android.view.ViewGroup
import androidx.core.view.isVisible
import adapter.ActionViewHolder
import ru.av.vkusomania.databinding.ItemOrderDetailsGetPackagedOrderBinding as PackagedOrderBinding
import app.events2.EventHandler
import model.CustomerInStoreClicked
import app.order.ui.CustomerInStoreItem
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

class PackagedOrderViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_order_details_get_packaged_order, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: PackagedOrderViewHolder ->
        PackagedOrderBinding.bind(holder.itemView)
    }

    override fun bind(items: List<Any?>?, item: Any) {
        item as CustomerInStoreItem
        with(binding) {
            clientInStoreNotificationText.isVisible = item.isNotificationVisible
            // notificationInfo is a string resource id. When it is null, the success message is
            // used. The text is set even while it is hidden, so it is already correct when
            // isNotificationVisible turns true on a later bind.
            clientInStoreNotificationText.text = itemView.context.getString(
                item.notificationInfo ?: R.string.order_details_customer_in_store_notification_success
            )
            clientInStoreNotificationIcon.isVisible = item.isNotificationVisible
            // A tap tells the store that the customer is there (the merged click listener's kind 25, moved here).
            notificationButton.setOnClickListener { actionProcessor.handle(CustomerInStoreClicked(item.orderCode)) }
        }
    }
}
