/*
 * Binds an offers block to a carousel view and routes the carousel's events to the holder's
 * actionProcessor.
 */
package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.blocks.OffersBlockUiModel
import app.events2.EventHandler
import app.events2.CarouselActionHandler
import ru.av.vkusomania.databinding.ItemOffersBlockBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

internal class OffersBlockViewHolder(
  viewGroup: ViewGroup, actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_offers_block, viewGroup, actionProcessor) {

  private val binding by ViewBindingProperty { holder: OffersBlockViewHolder ->
    ItemOffersBlockBinding.bind(holder.itemView)
  }

  override fun bind(payloads: List<Any?>?, model: Any) {
    val item = model as OffersBlockUiModel
    with(binding) {
      carousel.uiModel = item.offersCarouselUiModel
      // Unlike the news block, events are mapped by the shared BindingFactory.OFFERS_ACTION_MAPPER
      // rather than by a lambda over this block, and the handler is rebuilt on each bind.
      carousel.actionProcessor = CarouselActionHandler(actionProcessor, BindingFactory.OFFERS_ACTION_MAPPER)
    }
  }
}
