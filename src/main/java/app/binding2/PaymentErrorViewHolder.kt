package app.binding2

import android.view.ViewGroup
import adapter.ActionViewHolder
import databinding.PaymentErrorBinding
import app.events2.EventHandler
import app.feed.holders.ItemClickListener
import app.order.ui.PaymentError
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import utils.applyCornerRadius

class PaymentErrorViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder<PaymentError>(R.layout.item_order_details_payment_error, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: PaymentErrorViewHolder ->
        PaymentErrorBinding.bind(holder.itemView)
    }

    override fun bind(items: List<*>?, item: PaymentError) {
        with(binding) {
            root.applyCornerRadius(R.dimen.corner_radius_16, 30)
            viewBackground.applyCornerRadius(R.dimen.corner_radius_16, 30)
            // orderDueMinutes goes straight into the message, so the model must supply the full
            // display text.
            message.text = item.orderDueMinutes
            // The listener is rebuilt on each bind so a click reports the current item.
            button.setOnClickListener(ItemClickListener(27, this@PaymentErrorViewHolder, item))
        }
    }
}
