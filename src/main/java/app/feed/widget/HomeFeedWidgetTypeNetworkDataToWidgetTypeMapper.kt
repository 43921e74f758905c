package app.feed.widget

import app.feed.model.WidgetType

/** Maps the kind that the home structure names a block by to its [WidgetType]; null for a kind the app does not know. */
class HomeFeedWidgetTypeNetworkDataToWidgetTypeMapper {
    fun map(type: String): WidgetType? = WidgetType.entries.firstOrNull { it.name == type }
}
