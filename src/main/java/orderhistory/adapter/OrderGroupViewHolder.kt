/*
 * Shows a date header row in the order history list, one per group of orders. It inflates the
 * group layout and writes the header's display date into its text view.
 */
package orderhistory.adapter

import android.view.ViewGroup

import adapter.ActionViewHolder

import app.diff.DiffItem

import app.events2.EventHandler

import app.order.model.OrderHeader

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue

import ru.av.vkusomania.databinding.ItemOrderGroupBinding

import ru.av.vkusomania.R

class OrderGroupViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_order_group, parent, actionProcessor) {

    /**
     * The binding is built from the item view through the delegate instead of inflating a new
     * layout.
     */
    private val binding: ItemOrderGroupBinding by ViewBindingProperty { viewHolder: OrderGroupViewHolder ->
        ItemOrderGroupBinding.bind(viewHolder.itemView)
    }

    /**
     * The actions list is not used; the item must be an OrderHeader, or the cast throws.
     */
    override fun bind(actions: List<Any?>?, item: Any) {
        val orderGroup = item as OrderHeader
        binding.itemTextView.text = orderGroup.dateDisplayValue
    }
}
