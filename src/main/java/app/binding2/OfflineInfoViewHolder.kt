/*
 * Fills the card of an offline order. bind casts the item to OfflineState, rounds only the top two
 * corners, writes the receipt number into the title, and puts the date and address into their text
 * views.
 */
package app.binding2

import android.view.ViewGroup
import adapter.ActionViewHolder
import ru.av.vkusomania.databinding.ItemOrderDetailsOfflineInfoBinding as OfflineInfoBinding
import app.events2.EventHandler
import app.order.ui.OfflineState
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import app.util.view.ViewUtils2

class OfflineInfoViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_order_details_offline_info, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: OfflineInfoViewHolder ->
        OfflineInfoBinding.bind(holder.itemView)
    }

    override fun bind(items: List<Any?>?, item: Any) {
        item as OfflineState
        with(binding) {
            // The top corners are rounded: the receipt's button closes the card below.
            ViewUtils2.applyCornerRadius(root, R.dimen.corner_radius_16, true, true, false, false)
            // The receipt number is passed as the argument of the title's format string resource.
            title.text = root.context.getString(
                R.string.order_offline_order_details_title_scheme, item.receiptNumber
            )
            // The date and address are shown as they stand, with no fallback.
            date.text = item.date
            address.text = item.address
        }
    }
}
