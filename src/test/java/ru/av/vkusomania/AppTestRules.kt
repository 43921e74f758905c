package ru.av.vkusomania

import analytics.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.WorkManagerImpl
import app.navigation2.LaunchCommand
import app.navigation2.Navigation
import app.navigation2.ScreenKey
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import ru.av.feature.main.screens.root.view.RootActivity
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

/** Opens [key] through the root activity's router, as the app's own navigation posts it. */
fun RootActivity.open(key: ScreenKey) {
    (effectPublisher.effects as MutableLiveData<Any>).value = LaunchCommand(key, Navigation(showAnimation = false), emptyList(), true)
}

/** Starts the root activity and opens [key] in it. */
fun openScreen(key: ScreenKey): RootActivity = Robolectric.buildActivity(RootActivity::class.java).setup().get().also { it.open(key) }
