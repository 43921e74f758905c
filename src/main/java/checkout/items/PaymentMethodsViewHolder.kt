package checkout.items

import android.view.ViewGroup
import ru.av.vkusomania.databinding.ItemCheckoutPaymentMethodsBinding
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.checkout.model.PaymentMethodListUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

internal class PaymentMethodsViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    CheckoutItemViewHolder(R.layout.item_checkout_payment_methods, parent, actionProcessor) {
    private val binding by ViewBindingProperty { holder: PaymentMethodsViewHolder ->
        ItemCheckoutPaymentMethodsBinding.bind(holder.itemView)
    }

    /**
     * Set once when the holder is created, because it does not depend on the bound item. `{ it }`
     * passes carousel actions on unchanged.
     */
    init {
        binding.paymentMethodsView.actionProcessor = CarouselActionHandler(actionProcessor) { it }
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as PaymentMethodListUiModel
        bindItemClick(item)
        with(binding) {
            paymentMethodsView.paymentMethods = item.paymentInfo
        }
    }
}
