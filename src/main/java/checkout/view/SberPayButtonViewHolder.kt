package checkout.view

import android.view.ViewGroup
import app.checkout.model.SberPayButtonUiModel
import app.events2.EventHandler
import checkout.items.CheckoutItemViewHolder
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemCheckoutSberPayButtonBinding
import state.ProceedPaymentAction

/**
 * View holder for the SberPay button row of the checkout list.
 */
internal class SberPayButtonViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : CheckoutItemViewHolder(R.layout.item_checkout_sber_pay_button, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: SberPayButtonViewHolder ->
        ItemCheckoutSberPayButtonBinding.bind(holder.itemView)
    }

    /**
     * The item must be a SberPayButtonUiModel, otherwise the cast throws. The items list is not
     * read here.
     */
    override fun bind(items: List<Any?>?, item: Any) {
        item as SberPayButtonUiModel
        bindItemClick(item)
        binding.run {
            sberPayButton.label = item.buttonLabel
            // setOnClickListener replaces any earlier listener, so rebinding a recycled holder
            // never stacks click handlers. The tap places the order, as the list's pay button does.
            sberPayButton.setOnClickListener { actionProcessor.handle(ProceedPaymentAction) }
        }
    }
}
