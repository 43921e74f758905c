package app.analytics2

import analytics.AnalyticsManager
import analytics.ImageLoader2
import analytics6.DebugAnalyticsSource
import analyticsevents.DebugAnalyticsEvent
import android.app.Application
import app.analytics.events3.CatalogFacetsApplyEvent
import app.db.DefaultValues
import app.debug.DebugEventHolder
import app.error3.Logger2
import app.receipt.mapping.ReceiptMapper
import io.reactivex.rxjava3.subjects.ReplaySubject
import logconfig.loggerConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import temporal.query.DateTimeQuery

/** An event that a screen sends reaches the registered AppMetrica tracker, which keeps it for the analytics debug screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppMetricaTrackerTest {

    init {
        // As App starts its logger, which the tracker writes each event to.
        Logger2.logLevel = loggerConfiguration.logLevel
        Logger2.tagProvider = loggerConfiguration.tagProvider
    }

    @After
    fun clear() = AnalyticsManager.trackers.clear()

    @Test
    fun sentEventReachesTheDebugScreensSource() {
        val events = ReplaySubject.create<DebugAnalyticsEvent>()
        // As App registers it, with the debug events' source of the app's graph.
        AnalyticsManager.trackers += AppMetricaTracker(RuntimeEnvironment.getApplication(), DebugAnalyticsSource(DebugEventHolder(events)),
            ReceiptMapper(DateTimeQuery(9), DefaultValues()))

        ImageLoader2.track(CatalogFacetsApplyEvent(linkedMapOf("brand" to listOf("A")), "catalog", "Milk", "c1"))

        val sent = events.values.single() as DebugAnalyticsEvent
        assertEquals("catalog_fasets_apply", sent.name)
        assertEquals("catalog", sent.params["screenName"])
    }
}
