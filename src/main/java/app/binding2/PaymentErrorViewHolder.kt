package app.binding2

import android.view.ViewGroup
import adapter.ActionViewHolder
import ru.av.vkusomania.databinding.ItemOrderDetailsPaymentErrorBinding as PaymentErrorBinding
import app.events2.EventHandler
import model.OrderStatusClicked
import app.order.ui.PaymentError
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import utils.applyCornerRadius

class PaymentErrorViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_order_details_payment_error, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: PaymentErrorViewHolder ->
        PaymentErrorBinding.bind(holder.itemView)
    }

    override fun bind(items: List<Any?>?, item: Any) {
        item as PaymentError
        with(binding) {
            root.applyCornerRadius(R.dimen.corner_radius_16, 30)
            viewBackground.applyCornerRadius(R.dimen.corner_radius_16, 30)
            // orderDueMinutes goes straight into the message, so the model must supply the full
            // display text.
            message.text = item.orderDueMinutes
            // The listener is rebuilt on each bind so a click reports the current item: it opens the
            // order's status, where it is paid (the merged click listener's kind 27, moved here).
            button.setOnClickListener { actionProcessor.handle(OrderStatusClicked(item.orderNumber)) }
        }
    }
}
