package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.blocks.OffersBlockUiModel
import app.events2.EventHandler
import app.events2.CarouselActionHandler
import app.feed.binding.ItemOffersBlockBinding
import app.loyalty9.Click
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

internal class OffersBlockViewHolder(
  viewGroup: ViewGroup, actionProcessor: EventHandler
) : ActionViewHolder<OffersBlockUiModel>(R.layout.item_offers_block, viewGroup, actionProcessor) {

  private val binding by ViewBindingProperty { holder: OffersBlockViewHolder ->
    ItemOffersBlockBinding.bind(holder.itemView)
  }

  /**
   * The handler is recreated on every bind, so a recycled holder reports clicks for its current
   * carousel.
   */
  override fun bind(payloads: MutableList<Any>, item: OffersBlockUiModel) {
    with(binding) {
      carousel.setUiModel(item.offersCarouselUiModel)
      carousel.setActionProcessor(CarouselActionHandler(actionProcessor) {
        Click.Offer(it)
      })
    }
  }
}
