/*
 * Binds a CouponsCardUiModel into the item_coupons_card layout: the model goes to the secondary
 * card view, and taps on the primary card become OnCardClicked actions sent to the handler passed
 * in.
 */
package app.coupons.card

import android.view.ViewGroup
import adapter.BaseViewHolder
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemCouponsCardBinding

class CouponsCardViewHolder(
    parent: ViewGroup,
    actionProcessor: CarouselActionHandler
) : BaseViewHolder(parent, R.layout.item_coupons_card) {

    private val actionProcessor: EventHandler = actionProcessor

    private val binding: ItemCouponsCardBinding by ViewBindingProperty { viewHolder: CouponsCardViewHolder ->
        ItemCouponsCardBinding.bind(viewHolder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        // The cast is unchecked, so any other item type throws ClassCastException.
        item as CouponsCardUiModel
        binding.secondaryCard.uiModel = item
        // The listener is replaced on every bind, so a tap reports the item bound last.
        binding.primaryCard.setOnClickListener { actionProcessor.handle(OnCardClicked(item)) }
    }

}
