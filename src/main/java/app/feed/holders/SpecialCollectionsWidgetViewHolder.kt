/*
 * Feed row with a carousel of special collections. The corners are rounded once in init. Each bind
 * sets the carousel's ui model and wraps the feed handler in a CarouselActionHandler that converts
 * offer card taps into feed actions.
 */
package app.feed.holders

import adapter.BaseViewHolder
import android.view.ViewGroup
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.home.widgets.SpecialCollectionsWidgetUiModel
import app.main.actions.SpecialCollectionItemClicked
import oblerel.OnOfferCardClicked
import ru.av.vkusomania.databinding.ItemSpecialCollectionsWidgetBinding
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import views.setRoundCorners

internal class SpecialCollectionsWidgetViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler
) : BaseViewHolder(parent, R.layout.item_special_collections_widget) {

    private val binding by ViewBindingProperty { holder: SpecialCollectionsWidgetViewHolder ->
        ItemSpecialCollectionsWidgetBinding.bind(holder.itemView)
    }

    init {
        // Done at construction rather than on each bind, since the corner radius does not depend
        // on the item.
        binding.homeFeedSpecialCollectionsWidget.setRoundCorners(R.dimen.widget_corners_radius)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        val model = item as SpecialCollectionsWidgetUiModel
        binding.homeFeedSpecialCollectionsWidget.uiModel = model.offersCarouselUiModel
        // Действия карусели передаются дальше вместе с моделью виджета
        // A collection's card tap is the feed's SpecialCollectionItemClicked, with the link of that collection.
        binding.homeFeedSpecialCollectionsWidget.actionProcessor =
            CarouselActionHandler(actionProcessor) { action ->
                (action as? OnOfferCardClicked)?.offerCardUiModel?.let { SpecialCollectionItemClicked(it.header, it.button?.link) }
            }
    }

}
