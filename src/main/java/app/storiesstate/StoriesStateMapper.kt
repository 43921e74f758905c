package app.storiesstate

import app.model2.StoriesScreenArguments
import app.model2.StorySlidesScreenArguments
import app.pager.Data
import app.screen.stories.TalmeTorScreen
import story.Story

/** The stories screen's pages from its group's stories: a slides page each, opened on the story of the arguments (the first without one). */
class StoriesStateMapper {
    fun map(arguments: StoriesScreenArguments, stories: List<Story>): Data = Data(
        pages = stories.map { TalmeTorScreen(StorySlidesScreenArguments(arguments.widgetId, it.id, it.header?.value)) },
        currentPage = stories.indexOfFirst { it.id == arguments.storyId }.coerceAtLeast(0),
        storiesNames = stories.map { it.header?.value.orEmpty() },
    )
}
