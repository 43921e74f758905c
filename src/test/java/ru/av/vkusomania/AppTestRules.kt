package ru.av.vkusomania

import analytics.AnalyticsManager
import androidx.work.impl.WorkManagerImpl
import org.junit.rules.ExternalResource
import server.StubServer

/** The stand-in server of a test class: App reads its address when it starts, before each test's own set-up. */
class StandInServer : ExternalResource() {
    val server = StubServer()

    override fun before() {
        System.setProperty("ru.av.api.url", server.start())
    }

    override fun after() = server.stop()
}

/** App registers its trackers and starts WorkManager process-wide; the next test's App starts afresh. */
class AppReset : ExternalResource() {
    override fun after() {
        AnalyticsManager.trackers.clear()
        AnalyticsManager.errorListeners.clear()
        WorkManagerImpl.setDelegate(null)
        // initialize() would otherwise hand the next App the first one's WorkManager, with that App's worker factory.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
