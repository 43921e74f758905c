/*
 * Binds one saved address into a list row, shows its non-empty lines, mirrors the selected flag on
 * a radio and routes radio, edit and delete taps to the event handler. Since rows are recycled,
 * binding also snaps the swipe layout closed so an open swipe from a previous address does not
 * carry over.
 */
package binding2

import android.view.View
import android.view.ViewGroup
import adapter.ActionViewHolder
import models.MyAddressUiModel
import app.events2.EventHandler
import app.addresses.SetDefaultAddressRequested
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemMyAddressesAddressBinding
import ru.av.vkusomania.R

class AddressViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
        ActionViewHolder(R.layout.item_my_addresses_address, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: AddressViewHolder ->
        ItemMyAddressesAddressBinding.bind(holder.itemView)
    }

    override fun bind(data: List<Any?>?, item: Any) {
        item as MyAddressUiModel
        with(binding) {
            textViewAddressLine1.text = item.line1
            // GONE removes an empty line's space, so an empty line2 leaves only line1 visible.
            textViewAddressLine1.visibility = if (item.line1.isNotEmpty()) View.VISIBLE else View.GONE
            textViewAddressLine2.text = item.line2
            textViewAddressLine2.visibility = if (item.line2.isNotEmpty()) View.VISIBLE else View.GONE
            radioButton.isChecked = item.isSelected
            // Tapping the radio of another address asks to make it the default (a warning first);
            // the radio keeps the model's state until the list says otherwise.
            radioButton.setOnClickListener {
                radioButton.isChecked = item.isSelected
                if (!item.isSelected) actionProcessor.handle(SetDefaultAddressRequested(item))
            }
            editButton.setOnClickListener(AddressClickListener(this@AddressViewHolder, item, 0))
            deleteButton.setOnClickListener(AddressClickListener(this@AddressViewHolder, item, 1))
            // Move the swipe layout back to its closed position without animation
            with(swipeLayout) {
                // A zero offset means the row is already closed, so nothing is laid out.
                if (dragOffset != 0) {
                    // Side views are repositioned only when they travel with the surface; mode 1
                    // pins the right view to the right edge, mode 2 the left view to x 0, and mode
                    // 3 both.
                    if (moveSideViews) {
                        when (swipeMode) {
                            1 -> rightView?.let { it.layout(layoutWidth - it.width, it.top, layoutWidth, it.bottom) }
                            2 -> leftView?.let { it.layout(0, it.top, it.width, it.bottom) }
                            3 -> {
                                leftView?.let { it.layout(0, it.top, it.width, it.bottom) }
                                rightView?.let { it.layout(layoutWidth - it.width, it.top, layoutWidth, it.bottom) }
                            }
                        }
                    }
                    // The surface goes back to x 0 keeping its width, and dispatchOffsetChanged
                    // after zeroing lets listeners see the closed position.
                    surfaceView?.let { it.layout(0, it.top, it.width, it.bottom) }
                    dragOffset = 0
                    dispatchOffsetChanged()
                }
            }
        }
    }

}
