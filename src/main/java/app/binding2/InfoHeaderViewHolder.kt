/*
 * Draws the static info header of the order details. bind only rounds the root and the background
 * view, using applyCornerRadius from the views package rather than the utils one.
 */
package app.binding2

import android.view.ViewGroup
import adapter.ActionViewHolder
import databinding.InfoHeaderBinding
import app.events2.EventHandler
import app.order.ui.BaseUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import views.applyCornerRadius

class InfoHeaderViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_order_details_info_header, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: InfoHeaderViewHolder ->
        InfoHeaderBinding.bind(holder.itemView)
    }

    /**
     * The item is never read, so any item type can be bound here without a cast.
     */
    override fun bind(items: List<Any?>?, item: Any) {
        with(binding) {
            root.applyCornerRadius(R.dimen.corner_radius_16, 24)
            viewBackground.applyCornerRadius(R.dimen.corner_radius_16, 30)
        }
    }
}
