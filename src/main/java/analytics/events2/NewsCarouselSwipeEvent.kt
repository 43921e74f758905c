/*
 * Records a news carousel swipe as news_carousel_swipe with the titles swiped from and to, plus a
 * direction that is "right" when isSwipeRight is true and "left" otherwise.
 */
package analytics.events2

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

class NewsCarouselSwipeEvent(
    fromNewsTitle: String,
    toNewsTitle: String,
    isSwipeRight: Boolean,
) : AnalyticsEvent {
    override val eventName = "news_carousel_swipe"
    override val params = EventParams().apply {
        addParam(fromNewsTitle, "fromNews")
        addParam(toNewsTitle, "toNews")
        val direction = if (isSwipeRight) "right" else "left"
        addParam(direction, "direction")
    }
}
