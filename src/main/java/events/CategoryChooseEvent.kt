package events

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

/** A category is chosen in the catalogue, for analytics: [screenName] is its level's screen ("Category_2"), with its name and id. */
class CategoryChooseEvent(val screenName: String, val categoryName: String, val categoryId: String) : AnalyticsEvent {
    override val eventName = "category_choose"
    override val params = EventParams().apply {
        addParam(screenName, "screenName")
        addParam(categoryName, "categoryName")
        addParam(categoryId, "categoryId")
    }
}
