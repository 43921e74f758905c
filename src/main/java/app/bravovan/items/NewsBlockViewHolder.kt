/*
 * Binds a news block to a carousel view and turns the carousel's events into News clicks.
 */
package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.blocks.NewsBlockUiModel
import ru.av.vkusomania.databinding.ItemNewsBlockBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import app.events2.CarouselActionHandler
import app.loyalty9.Click
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

internal class NewsBlockViewHolder(
  parent: ViewGroup, actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_news_block, parent, actionProcessor) {

  private val binding by ViewBindingProperty { holder: NewsBlockViewHolder ->
    ItemNewsBlockBinding.bind(holder.itemView)
  }

  override fun bind(payloads: List<Any?>?, model: Any) {
    val item = model as NewsBlockUiModel
    with(binding) {
      carousel.uiModel = item.newsCarouselUiModel
      // A new handler is made on each bind so it captures this block's id; each carousel event
      // value is wrapped as Click.News(item.id, it) before it reaches actionProcessor.
      carousel.actionProcessor = CarouselActionHandler(actionProcessor) {
        Click.News(item.id, it)
      }
    }
  }
}
