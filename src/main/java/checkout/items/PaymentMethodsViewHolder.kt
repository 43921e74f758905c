package checkout.items

import android.view.ViewGroup
import ru.av.vkusomania.databinding.ItemCheckoutPaymentMethodsBinding
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.checkout.model.ActionType
import app.checkout.model.PaymentMethodListUiModel
import app.checkout.state.AlertActionClicked
import app.checkout.state.PaymentMethodCheckChanged
import app.payment2.OnAlertClicked
import app.payment2.PaymentInfoUiModel
import app.payment2.PaymentMethodChange
import app.payment2.PaymentToken.Companion.withSelected
import app.payment2.TokenSelected
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

internal class PaymentMethodsViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    CheckoutItemViewHolder(R.layout.item_checkout_payment_methods, parent, actionProcessor) {
    private val binding by ViewBindingProperty { holder: PaymentMethodsViewHolder ->
        ItemCheckoutPaymentMethodsBinding.bind(holder.itemView)
    }

    /**
     * Set once when the holder is created, because it does not depend on the bound item. The list's
     * events become the checkout's actions: a checked method or a chosen saved card selects it, the
     * saved cards' alert asks for their info; the other events have no checkout action.
     */
    /** The methods bound last, where a chosen saved card is looked up. */
    private var paymentInfo: PaymentInfoUiModel? = null

    init {
        binding.paymentMethodsView.actionProcessor = CarouselActionHandler(actionProcessor) { event ->
            when (event) {
                is PaymentMethodChange -> PaymentMethodCheckChanged(event.method)
                // A saved card chosen selects the method that lists it, with that card selected.
                is TokenSelected -> paymentInfo?.paymentMethodUiModel
                    ?.firstOrNull { method -> method.savedTokens?.any { it.tokenId == event.token.tokenId } == true }
                    ?.let { method ->
                        PaymentMethodCheckChanged(method.copy(savedTokens = method.savedTokens?.map { it.withSelected(it.tokenId == event.token.tokenId) }))
                    }
                is OnAlertClicked -> AlertActionClicked(ActionType.SAVED_PAYMENTS_INFO)
                else -> null
            }
        }
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as PaymentMethodListUiModel
        bindItemClick(item)
        paymentInfo = item.paymentInfo
        with(binding) {
            paymentMethodsView.paymentMethods = item.paymentInfo
        }
    }
}
