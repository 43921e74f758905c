/*
 * Binds a promo banner carousel into the feed and translates its events for the feed handler. Each
 * bind installs a fresh CarouselActionHandler around the feed handler. Its lambda turns a stopped
 * scroll into an impression event built by the injected mapper, maps a banner tap to the feed's
 * action and passes other events on unchanged. The bind then loads the banner items into the view.
 */
package app.feed.holders

import adapter.BaseViewHolder
import android.view.ViewGroup
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.home.widgets.PromoBannerUiModel
import bannerinfo.BannerInfoMapper
import ru.av.vkusomania.databinding.ItemFeedBannersBlockBinding
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import app.main.actions.PromoBannerItemClicked
import app.promo.banner.PromoBannerClickedAction
import app.promo.banner.PromoBannerItemUiModel
import ru.av.vkusomania.R

internal class BannersBlockViewHolder(
    view: ViewGroup,
    private val feedActionProcessor: EventHandler,
    private val promoBannerItemToBannerInfoMapper: BannerInfoMapper
) : BaseViewHolder(view, R.layout.item_feed_banners_block) {

    private val binding by ViewBindingProperty { holder: BannersBlockViewHolder ->
        ItemFeedBannersBlockBinding.bind(holder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        with(binding) {
            val banner = item as PromoBannerUiModel

            promoBannersView.actionProcessor = CarouselActionHandler(feedActionProcessor) { event ->
                when (event) {
                    is ScrollingStopped -> ImpressionViewWidgetsEvent(
                        order = adapterPosition,
                        widgetInfo = promoBannerItemToBannerInfoMapper(event.position),
                        widgetsIds = emptyList()
                    )
                    // A banner's tap is the feed's PromoBannerItemClicked.
                    is PromoBannerClickedAction -> PromoBannerItemClicked(event.item)
                    else -> event
                }
            }

            // At runtime only the List type is checked here; the element type is not verified.
            @Suppress("UNCHECKED_CAST")
            promoBannersView.setData(banner.items as List<PromoBannerItemUiModel>)
        }
    }

}
