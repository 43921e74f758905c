package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.blocks.NewsBlockUiModel
import app.feed.binding.ItemNewsBlockBinding
import app.events2.CarouselActionHandler
import app.loyalty9.Click
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

internal class NewsBlockViewHolder(
  parent: ViewGroup, actionProcessor: EventHandler
) : ActionViewHolder<NewsBlockUiModel>(R.layout.item_news_block, parent, actionProcessor) {

  private val binding by ViewBindingProperty { holder: NewsBlockViewHolder ->
    ItemNewsBlockBinding.bind(holder.itemView)
  }

  /**
   * The click handler is rebuilt on every bind. A recycled holder then reports the serverId of the
   * block it now shows.
   */
  override fun bind(payloads: MutableList<Any>, item: NewsBlockUiModel) {
    with(binding) {
      carousel.setUiModel(item.newsCarouselUiModel)
      carousel.setActionProcessor(CarouselActionHandler(actionProcessor) {
        Click.News(item.serverId, it)
      })
    }
  }
}
