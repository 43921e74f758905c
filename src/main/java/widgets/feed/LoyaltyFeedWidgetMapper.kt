package widgets.feed

import android.os.Parcelable
import widgets.WidgetMapperSet
import widgets.decoration.WidgetDecorationMapper

/** The loyalty tab's feed: each block the server sent, in its order, as the row the tab shows for it. */
class LoyaltyFeedWidgetMapper(
    private val widgetMappers: WidgetMapperSet,
    private val decorationMapper: WidgetDecorationMapper,
) {
    fun map(widgets: List<*>): List<Parcelable> = widgets.mapNotNull { widgetMappers.map(it, decorationMapper) }
}
