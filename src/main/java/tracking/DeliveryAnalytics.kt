package tracking

import analytics.AnalyticsManager
import analytics.params.AnalyticsEvent
import analyticsscreens.AnalyticsScreen

/** The delivery screens' analytics: [screen] is the screen they report. */
class DeliveryAnalytics(private val screen: AnalyticsScreen) {

    /** Sends the screen-view event of [screen]. */
    fun onScreenOpened() {
        AnalyticsManager.track(AnalyticsEvent(screen))
    }
}
