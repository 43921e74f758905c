/*
 * Adapts several ways of describing a screen or catalog event into one object serving both
 * AnalyticsEvent interfaces; each constructor builds a delegate, and the two getters read the
 * screen name and category from it.
 */
package app.analytics

import analytics.params.AnalyticsEvent
import analytics.params.AnalyticsEvent2
import analytics.params.EventParams
import analytics.params2.CatalogEventParams
import analytics.events.AnalyticsEvent as TkAnalyticsEvent
import app.analytics.events.AnalyticsEvent as RkAnalyticsEvent

class ScreenEventAdapter : AnalyticsEvent2, AnalyticsEvent {

    private val delegate: AnalyticsEvent

    constructor(screenName: String, eventCategory: String, eventCategoryId: String, label: String?) {
        delegate = RkAnalyticsEvent(screenName, eventCategory, eventCategoryId, label)
    }

    constructor(screenName: String, eventCategory: String, eventCategoryId: String) :
        this(screenName, eventCategory, eventCategoryId, null)

    // kind picks which event code the delegate is created with
    constructor(params: CatalogEventParams, kind: Int) {
        // For example, kind 5 gives code 29, and kind 0 or any other value gives 26.
        delegate = RkAnalyticsEvent(
            if (kind != 5) 26 else 29,
            params.screen.screenName,
            params.name,
            params.id
        )
    }

    constructor(kind: Int) {
        // Kind 1 gives code 3 and every other kind gives 2; the second argument is always 0.
        delegate = RkAnalyticsEvent(if (kind != 1) 2 else 3, 0)
    }

    constructor(screen: Int, kind: Int) {
        // Only kind 6 switches to the other AnalyticsEvent class, created with the screen and 2.
        delegate = if (kind != 6) RkAnalyticsEvent(screen) else TkAnalyticsEvent(screen, 2)
    }

    override fun getScreenName(): String {
        return delegate.screenName
    }

    override fun getCategory(): EventParams {
        return delegate.category
    }
}
