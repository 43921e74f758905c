/*
 * Builds a stories carousel UI model from a widget's id, texts, colors and story list. Each story
 * becomes an outlined card tagged with the widget's id, and the isFAQStories flag is passed
 * through to the carousel.
 */
package talnodex

import app.feed.model.StoryNetworkData
import app.home.widgets.StoriesWidgetUiModel
import app.slides.mapping.TutorialSlidesMapper
import app.story.ui.StoriesCarouselUiModel
import app.story.ui.StoryCardUiModel
import textutils.toColorOrNull

/**
 * Stories are sorted by order before mapping, so orders 2, 0, 1 give cards in the order 0, 1, 2. A
 * story without a header gets a null title and title color. Color strings go through
 * toColorOrNull. Image, thumbnail and button are always null, and the carousel is never
 * collapsible.
 */
class StoriesWidgetMapper(val storyMapper: TutorialSlidesMapper) {

    /** A stories (or FAQ stories) block as the feed's carousel: one card a story, in the stories' order. */
    fun map(
        id: String, title: String, subtitle: String?, backgroundColor: String?, textColor: String?,
        stories: List<StoryNetworkData>, isFAQStories: Boolean,
    ): StoriesWidgetUiModel = StoriesWidgetUiModel(
        id,
        StoriesCarouselUiModel(
            title = title,
            subtitle = subtitle,
            stories = stories.sortedBy { it.order }.map { story ->
                StoryCardUiModel(
                    id = story.id,
                    widgetId = id,
                    title = story.header?.text,
                    titleColor = story.header?.textColor?.toColorOrNull(),
                    backgroundImageUrl = story.backgroundImage,
                    imageUrl = null,
                    thumbnail = null,
                    isOutlined = true,
                    isImportant = story.isImportant,
                )
            },
            button = null,
            isCollapsible = false,
            isCollapsed = null,
            backgroundColor = backgroundColor?.toColorOrNull(),
            textColor = textColor?.toColorOrNull(),
            isFAQStories = isFAQStories,
        ),
    )
}
