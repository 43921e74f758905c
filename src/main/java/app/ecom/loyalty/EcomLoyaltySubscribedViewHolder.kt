/*
 * Binds a subscribed ecom loyalty row. The binding is built from the holder's item view. Each bind
 * hands the row's custom view both its UI model and the holder's action processor, so the view
 * itself forwards the user's actions.
 */
package app.ecom.loyalty

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.loyalty5.SubscribedEcomLoyaltyItemUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemEcomLoyaltySubscribedBinding

class EcomLoyaltySubscribedViewHolder(
    parent: ViewGroup, 
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_ecom_loyalty_subscribed, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: EcomLoyaltySubscribedViewHolder ->
        ItemEcomLoyaltySubscribedBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, obj: Any) {
        // The cast is unchecked, so the adapter must pass only a SubscribedEcomLoyaltyItemUiModel
        // here or a ClassCastException is thrown. Payloads are ignored, so a partial update
        // rebinds the whole row.
        val model = obj as SubscribedEcomLoyaltyItemUiModel
        binding.view.uiModel = model
        binding.view.actionProcessor = actionProcessor
    }
}
