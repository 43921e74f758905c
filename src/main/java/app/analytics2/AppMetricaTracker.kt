/*
 * Sends app analytics to AppMetrica. init activates the SDK with revenue auto-tracking and a
 * session timeout, then enables activity auto-tracking. track casts each event to TrackingEvent
 * and branches on its kind. AnalyticsEvent values are logged, pushed with a timestamp to the debug
 * event stream, then reported by name and params. ECommerceEvent2 values go to the e-commerce
 * report, and other kinds are ignored. A non-null user ID becomes the AppMetrica profile ID.
 */
package app.analytics2

import analytics.EventTrackerBase
import analytics.params.AnalyticsEvent
import analytics.params.AnalyticsEvent2
import analytics.params.ECommerceEvent2
import analytics.params.TrackingEvent
import android.app.Application
import analytics6.DebugAnalyticsSource
import analyticsevents.DebugAnalyticsEvent
import app.error3.Logger2
import app.receipt.mapping.ReceiptMapper
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.ecommerce.ECommerceEvent

class AppMetricaTracker(val application: Application,
                        val debugAnalyticsEventRepository: DebugAnalyticsSource,
                        mapper: ReceiptMapper) : EventTrackerBase() {
    val apiKey = "YOUR_APPMETRICA_API_KEY"

    override fun init() {
        // The session timeout is 1800 seconds, which is 30 minutes of inactivity.
        val config = AppMetricaConfig.newConfigBuilder(apiKey)
            .withRevenueAutoTrackingEnabled(true)
            .withSessionTimeout(1800)
            .build()
        AppMetrica.activate(application.applicationContext, config)
        AppMetrica.enableActivityAutoTracking(application)
    }

    override fun mapEvent(event: AnalyticsEvent2): TrackingEvent? {
        return (event as? TrackingEvent)
    }

    override fun track(event: AnalyticsEvent2) {
        // A cast with as throws ClassCastException for any event that is not a TrackingEvent.
        val trackingEvent = event as TrackingEvent
        when (trackingEvent) {
            is AnalyticsEvent -> {
                Logger2.overrideTag = "AppMetrica"
                Logger2.debug("Tracking event \"${trackingEvent.eventName}\" with params:\n${trackingEvent.params}")
                // Kept for the analytics debug screen, which lists the events sent.
                debugAnalyticsEventRepository.debugAnalyticsEventMemorySource.debugEventProcessor.onNext(
                    DebugAnalyticsEvent(trackingEvent.eventName, trackingEvent.params, System.currentTimeMillis())
                )
                AppMetrica.reportEvent(trackingEvent.eventName, trackingEvent.params)
            }
            is ECommerceEvent2 -> {
                AppMetrica.reportECommerce(trackingEvent.getEvent())
            }
            else -> {}
        }
    }

    override fun onUserIdChanged(userId: String?) {
        // A null userId is skipped, so the previously set profile ID is left in place.
        userId?.let { AppMetrica.setUserProfileID(it) }
    }
}
