/*
 * Shows an unsubscribed-prize item by casting it to UnsubscribedPrizeItemUiModel and handing it to
 * the layout's prize view, bound from itemView through ViewBindingProperty.
 */
package ecom.prize

import adapter.BaseViewHolder
import android.view.ViewGroup
import prize.UnsubscribedPrizeItemUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemEcomUnsubscribedPrizeBinding

class EcomPrizeViewHolder(
    parent: ViewGroup,
) : BaseViewHolder(parent, R.layout.item_ecom_unsubscribed_prize) {

    private val binding by ViewBindingProperty { holder: EcomPrizeViewHolder ->
        ItemEcomUnsubscribedPrizeBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // Any other item type throws ClassCastException; payloads are ignored, so every bind sets
        // the whole model.
        item as UnsubscribedPrizeItemUiModel
        binding.prizeView.uiModel = item
    }
}
