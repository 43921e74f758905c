/*
 * Wraps a single home-feed widget type mapper in one holder.
 */
package app.feed.widget

class HomeFeedWidgetTypeMappers(
    val homeFeedWidgetTypeNetworkDataToWidgetTypeMapper: HomeFeedWidgetTypeNetworkDataToWidgetTypeMapper,
)
