package app.navigation

import analytics.AnalyticsManager
import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import analytics.params2.ScreenName

/** Tells the analytics trackers that a screen is shown: a screen_view event that names it. */
class ScreenNavigator(private val screenName: ScreenName) {

    fun navigate() = AnalyticsManager.track(object : AnalyticsEvent {
        override val eventName = "screen_view"
        override val params = EventParams().apply { addParam(screenName.value, "screenName") }
    })
}
