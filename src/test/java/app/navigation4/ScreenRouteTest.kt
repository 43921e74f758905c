/*
 * Adds an AppMetricaTracker backed by a DebugEventHolder to the global AnalyticsManager tracker
 * list. It then tracks a cart-tab ScreenRoute through ImageLoader2.track. The test checks that
 * exactly one debug event was recorded, with the tab-bar event name and a section_name parameter.
 * The tracker list is shared global state, so the @After method empties it and this test's tracker
 * does not stay registered for later tests.
 */
package app.navigation4

import analytics.AnalyticsManager
import analytics.ImageLoader2
import analytics.params2.Route
import analytics6.DebugAnalyticsSource
import analyticsevents.DebugAnalyticsEvent
import android.app.Application
import app.analytics2.AppMetricaTracker
import app.db.DefaultValues
import app.error3.Logger2
import app.debug.DebugEventHolder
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

/** The main screen's tab event (ScreenRoute(Route)) reaches the tracker that keeps sent events, naming the tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenRouteTest {

    /**
     * Runs as each test instance is built, before any test method, so the logger is configured
     * before the tracker is created.
     */
    init {
        // As App starts its logger, which the tracker writes each event to.
        Logger2.logLevel = loggerConfiguration.logLevel
        Logger2.tagProvider = loggerConfiguration.tagProvider
    }

    @After
    fun clear() = AnalyticsManager.trackers.clear()

    @Test
    fun cartTabEventCarriesItsSectionName() {
        // The holder receives a ReplaySubject; the assertion reads its debugEventProcessor values
        // after track returns.
        val holder = DebugEventHolder(ReplaySubject.create())
        AnalyticsManager.trackers += AppMetricaTracker(RuntimeEnvironment.getApplication(), DebugAnalyticsSource(holder),
            ReceiptMapper(DateTimeQuery(9), DefaultValues()))

        ImageLoader2.track(ScreenRoute(Route.CART))

        // single() fails the test if the tracker recorded no event or more than one.
        val sent = holder.debugEventProcessor.values.single() as DebugAnalyticsEvent
        assertEquals("tabbar_section_opened", sent.name)
        // The expected section name is written as Unicode escapes and compared to the section_name
        // parameter exactly.
        assertEquals("\u041a\u043e\u0440\u0437\u0438\u043d\u0430", sent.params["section_name"])
    }
}
