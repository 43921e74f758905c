/*
 * Shows the stories carousel in the feed and routes its actions. The holder rounds the carousel
 * once in init. Each bind sets the carousel model and installs a CarouselActionHandler whose
 * mapping calls storiesFeedAction with the model of that bind, so every action it produces carries
 * that widget's id.
 */
package app.feed.holders

import adapter.BaseViewHolder
import android.view.ViewGroup
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.events2.Action2
import app.main.actions.OnCollapseStoriesClicked
import app.main.actions.StoryActionButtonClicked
import app.main.actions.StoryCardClicked
import app.story.ui.OnStoryCardClicked
import app.story.ui.OnStoryVisibleOnScreen
import app.story.ui.StoriesCarouselAction
import app.home.widgets.StoriesWidgetUiModel
import ru.av.vkusomania.databinding.ItemFeedStoriesWidgetBinding
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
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
        // The radius does not depend on the item, so it is set once per holder rather than on each
        // bind.
        binding.storiesCarouselView.setRoundCorners(R.dimen.widget_corners_radius)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        val model = item as StoriesWidgetUiModel
        binding.storiesCarouselView.uiModel = model.storiesCarouselUiModel
        // Действия карусели передаются дальше вместе с моделью виджета
        binding.storiesCarouselView.actionProcessor =
            CarouselActionHandler(actionProcessor) { action -> storiesFeedAction(model, action) }
    }

}

/**
 * The carousel's action with its widget as the feed's action: a card opens its story, the arrow collapses the block,
 * the button follows its link, a card shown is reported; other actions are dropped.
 */
internal fun storiesFeedAction(model: StoriesWidgetUiModel, action: Action2): Action2? = when (action) {
    is OnStoryCardClicked -> StoryCardClicked(model.id, action.storyCard.id)
    // ToggleVisibility and HandleButtonClick are matched by equality rather than by type, and the
    // collapse action needs only the widget id.
    StoriesCarouselAction.ToggleVisibility -> OnCollapseStoriesClicked(model.id)
    // If the carousel model has no button, the let is skipped and the click yields null; otherwise
    // the link goes out together with the isFAQStories flag of the same model.
    StoriesCarouselAction.HandleButtonClick -> model.storiesCarouselUiModel.button
        ?.let { StoryActionButtonClicked(it.link, model.storiesCarouselUiModel.isFAQStories) }
    is OnStoryVisibleOnScreen -> app.main.actions.OnStoryVisibleOnScreen(action.id, action.name)
    else -> null
}
