/*
 * Binds an OrderDetailsActionsButtons model to the order-details row of action buttons. It rounds
 * the card corners and shows or hides each button and its label from the model's flags. It then
 * wires each button to actionProcessor. The repeat-order, extra and store-location buttons use
 * ActionButtonClickListener with kinds 0, 1 and 2, which reads actionProcessor back from this
 * holder. The receipt button sends a LinkClicked with the model's ofdUrl, and sends nothing when
 * ofdUrl is null.
 */
package app.binding2

import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.events2.EventHandler
import model.LinkClicked
import app.order.ui.OrderDetailsActionsButtons
import ru.av.vkusomania.databinding.ItemOrderDetailsActionButtonsBinding as ReceiptActionsBinding
import views.ViewUtils as ViewUtils2
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

class OrderActionButtonsHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_order_details_action_buttons, parent, actionProcessor) {

    private val binding: ReceiptActionsBinding by ViewBindingProperty { holder: OrderActionButtonsHolder -> ReceiptActionsBinding.bind(holder.itemView) }

    override fun bind(type: List<Any?>?, uiModel: Any) {
        // A model of any other type throws ClassCastException here.
        val data = uiModel as OrderDetailsActionsButtons
        binding.also { binding ->
            ViewUtils2.applyCornerRadius(
                binding.root,
                R.dimen.corner_radius_16,
                24
            )
            binding.imageViewRepeatOrderButton.isVisible = data.isRepeatOrderVisible
            binding.textViewRepeatOrder.isVisible = data.isRepeatOrderVisible
            // Listeners are set again on every bind, so a recycled view gets this holder's
            // listeners whatever it had before.
            binding.imageViewRepeatOrderButton.setOnClickListener(ActionButtonClickListener(this, 0))
            // Only the listener is set for the extra-action button; its visibility does not depend
            // on any model flag.
            binding.extraActionButton.setOnClickListener(ActionButtonClickListener(this, 1))
            binding.imageViewStoreLocationButton.isVisible = data.isStoreLocationVisible
            binding.textViewStoreOnMam.isVisible = data.isStoreLocationVisible
            binding.imageViewStoreLocationButton.setOnClickListener(ActionButtonClickListener(this, 2))
            binding.textViewReceipt.isVisible = data.isCashReceiptVisible
            binding.imageViewReceiptButton.isVisible = data.isCashReceiptVisible
            // The receipt button opens the receipt's page (the merged click listener's kind 28, moved here).
            binding.imageViewReceiptButton.setOnClickListener { data.ofdUrl?.let { actionProcessor.handle(LinkClicked(it)) } }
        }
    }
}
