/*
 * Binds the promo code row from PromoCodeUiModel, switching between an input group and an
 * accepted-code group by the item's PromoCodeStatus. User edits, the accept press and the delete
 * press each become actions. Each bind first clears the input's text listener, then sets the text
 * and the state, and only then attaches a new listener. That way the text set here does not reach
 * the listener of an earlier bind. The accept button goes through ClickDispatcher, which performs
 * the row's click and sends ItemTapAction.
 */
package checkout.items

import android.view.ViewGroup
import androidx.core.view.isVisible
import ru.av.vkusomania.databinding.ItemCheckoutPromoCodeBinding
import app.events2.EventHandler
import app.checkout.model.PromoCodeStatus
import app.checkout.model.PromoCodeUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import app.checkout.state.DeletePromoCodeAction
import state.PromoCodeChangedAction

internal class PromoCodeViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    CheckoutItemViewHolder(R.layout.item_checkout_promo_code, parent, actionProcessor) {
    private val binding by ViewBindingProperty { holder: PromoCodeViewHolder ->
        ItemCheckoutPromoCodeBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as PromoCodeUiModel
        with(binding) {
            bindItemClick(item)
            setFocusListeners(inputViewPromoCode.apply {
                setTextValueListener(null)
            })
            with(groupPromoCodeInputs) {
                val state = item.state
                // ACCEPTED or DELETE_LOADING shows the accepted group and hides the inputs; any
                // other state does the reverse.
                isVisible = !(state == PromoCodeStatus.ACCEPTED || state == PromoCodeStatus.DELETE_LOADING)
            }
            with(groupPromoCodeAccepted) {
                val state = item.state
                isVisible = state == PromoCodeStatus.ACCEPTED || state == PromoCodeStatus.DELETE_LOADING
            }
            imageViewDeletePromoCode.apply {
                // In ACCEPTED the delete icon shows; in DELETE_LOADING the spinner takes its
                // place.
                isVisible = item.state == PromoCodeStatus.ACCEPTED
            }
            progressBarDeletePromoCode.apply {
                isVisible = item.state == PromoCodeStatus.DELETE_LOADING
            }
            acceptedPromoCode.text = item.code
            val state = item.state
            // The accept button is enabled only in READY; in LOADING it shows progress and the
            // input is disabled.
            if (state == PromoCodeStatus.LOADING) acceptPromoCodeButton.startProgress()
            else acceptPromoCodeButton.stopProgress(
                root.resources.getString(R.string.checkout_promo_code_accept_label),
                state == PromoCodeStatus.READY
            )

            with(inputViewPromoCode) {
                setText(item.code)
                isEnabled = state != PromoCodeStatus.LOADING
                setError(item.error)
                // Compares against the code this bind set, so a value equal to the bound code
                // sends no action.
                setTextValueListener { value ->
                    if (value != item.code) actionProcessor.handle(PromoCodeChangedAction(value))
                }
            }
            acceptPromoCodeButton.setOnClickListener(ClickDispatcher(this@PromoCodeViewHolder))
            imageViewDeletePromoCode.setOnClickListener { actionProcessor.handle(DeletePromoCodeAction) }
        }
    }

}
