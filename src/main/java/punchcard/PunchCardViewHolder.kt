/*
 * Shows one punch card item in a list. On each bind it installs a new carousel action handler,
 * which sends the card view's actions through PunchCardActionAdapter to this holder's action
 * processor, and then hands the view its model.
 */
package punchcard

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.punchcard.model.PunchCardUiModel
import ru.av.vkusomania.databinding.ItemPunchCardBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

class PunchCardViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_punch_card, parent, actionProcessor) {

    /**
     * The binding is created from itemView by the property delegate when first accessed.
     */
    private val binding by ViewBindingProperty { holder: PunchCardViewHolder ->
        ItemPunchCardBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The item must be a PunchCardUiModel, or the cast throws.
        item as PunchCardUiModel
        with(binding) {
            // The handler is replaced on every bind, so a recycled holder does not keep the
            // adapter from an earlier item.
            punchCardView.actionProcessor =
                CarouselActionHandler(actionProcessor, PunchCardActionAdapter(this@PunchCardViewHolder))
            punchCardView.punchCardModel = item
        }
    }

}
