package app.feed.holders

import adapter.BaseViewHolder
import android.view.ViewGroup
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.home.widgets.StoriesWidgetUiModel
import databinding.ItemFeedStoriesWidgetBinding
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import views.setRoundCorners

internal class StoriesWidgetViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler
) : BaseViewHolder(parent, R.layout.item_feed_stories_widget) {

    private val binding by ViewBindingProperty { holder: StoriesWidgetViewHolder ->
        ItemFeedStoriesWidgetBinding.bind(holder.itemView)
    }

    init {
        // Corners are rounded once in init, since bind may run many times on a reused holder.
        binding.storiesCarouselView.setRoundCorners(R.dimen.widget_corners_radius)
    }

    /**
     * Each bind installs a fresh handler that pairs carousel actions with this model, replacing
     * the previous one.
     */
    override fun bind(list: List<Any>, item: Any) {
        val model = item as StoriesWidgetUiModel
        binding.storiesCarouselView.setUiModel(model.storiesCarouselUiModel)
        // Действия карусели передаются дальше вместе с моделью виджета
        binding.storiesCarouselView.setActionProcessor(
            CarouselActionHandler(actionProcessor) { action -> model to action }
        )
    }

}
