/*
 * Binds a hybrid offer part row by handing its model and the shared action handler to the part
 * view in the inflated layout.
 */
package ui.hybridofferpart

import android.view.ViewGroup
import adapter.BaseViewHolder
import app.events2.CarouselActionHandler
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemHybridOfferPartBinding

class HybridOfferPartViewHolder(
    parent: ViewGroup,
    private val actionProcessor: CarouselActionHandler,
) : BaseViewHolder(parent, R.layout.item_hybrid_offer_part) {

    private val binding: ItemHybridOfferPartBinding by viewBinding(ItemHybridOfferPartBinding::bind)

    override fun bind(list: List<Any?>?, position: Any) {
        // The second argument is the item despite its name, and any value that is not a
        // HybridOfferPartUiModel throws ClassCastException.
        val item = position as HybridOfferPartUiModel
        binding.hybridOfferPart.uiModel = item
        binding.hybridOfferPart.actionProcessor = actionProcessor
    }
}
