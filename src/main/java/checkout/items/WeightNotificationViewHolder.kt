/*
 * Shows a weight notification row: casts the bound item to WeightNotificationUiModel, applies the
 * base item-click binding and copies its title and text into the layout. Payloads are ignored, so
 * every bind rewrites both fields.
 */
package checkout.items

import android.view.ViewGroup
import ru.av.vkusomania.databinding.ItemWeightNotificationBinding
import app.events2.EventHandler
import app.checkout.model.WeightNotificationUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

internal class WeightNotificationViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    CheckoutItemViewHolder(R.layout.item_weight_notification, parent, actionProcessor) {
    private val binding by ViewBindingProperty { holder: WeightNotificationViewHolder ->
        ItemWeightNotificationBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // An item of any other type throws ClassCastException here.
        item as WeightNotificationUiModel
        bindItemClick(item)
        with(binding) {
            content.text = item.text
            title.text = item.title
        }
    }
}
