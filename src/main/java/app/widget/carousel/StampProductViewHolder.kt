/*
 * Shows one stamp product card in a list. The view binding is created from itemView.
 */
package app.widget.carousel

import adapter.BaseViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemStampProductBinding
import app.product7.OnProductCardClicked
import ru.av.core.viewbindingpropertydelegate.getValue
import stamp.card.StampProductCardUiModel

class StampProductViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler,
) : BaseViewHolder(parent, R.layout.item_stamp_product) {

    private val binding by ViewBindingProperty { holder: StampProductViewHolder ->
        ItemStampProductBinding.bind(holder.itemView)
    }

    /**
     * The item must be a StampProductCardUiModel, or the cast throws. Payloads are ignored, and
     * every bind sets the full model again. The click listener is replaced on each bind, so a
     * recycled holder reports the item it now shows.
     */
    override fun bind(payloads: List<Any?>?, item: Any) {
        item as StampProductCardUiModel
        binding.content.uiModel = item

        binding.root.setOnClickListener {
            actionProcessor.handle(OnProductCardClicked(item))
        }
    }
}
