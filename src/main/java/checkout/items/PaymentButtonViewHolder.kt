/*
 * Binds the checkout's payment button row from PaymentButtonUiModel: an optional warning line and
 * a button. While the item is loading the button shows progress; otherwise it shows the item's
 * label and enabled flag. A press sends ProceedPaymentAction, and bind sets that listener again on
 * every call.
 */
package checkout.items

import android.view.ViewGroup
import androidx.core.view.isGone
import ru.av.vkusomania.databinding.ItemCheckoutPaymentButtonBinding
import app.events2.EventHandler
import app.checkout.model.PaymentButtonUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import state.ProceedPaymentAction

internal class PaymentButtonViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    CheckoutItemViewHolder(R.layout.item_checkout_payment_button, parent, actionProcessor) {
    private val binding by ViewBindingProperty { holder: PaymentButtonViewHolder ->
        ItemCheckoutPaymentButtonBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as PaymentButtonUiModel
        bindItemClick(item)
        with(binding) {
            val warningText = item.warningText
            // A null, empty or whitespace-only warning hides the text view; the text is still
            // assigned.
            textWarning.isGone = warningText.isNullOrBlank()
            textWarning.text = warningText
            val isLoading = item.isLoading
            // While loading, the label and enabled flag are not applied; only a bind with
            // isLoading false sets them.
            if (isLoading) {
                acceptButton.startProgress()
            } else {
                acceptButton.stopProgress(
                    itemView.resources.getString(item.buttonTextResId),
                    item.isEnabled
                )
            }
            acceptButton.setOnClickListener { actionProcessor.handle(ProceedPaymentAction) }
        }
    }
}
