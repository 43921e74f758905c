package ru.av.vkusomania

import analytics.AnalyticsManager
import analytics.events3.EventHandler
import app.di.MainComponentImpl
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import support.chat.SupportChatUiListener

/** The app starts: App's onCreate registers its trackers, starts WorkManager and hands the chat its listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppStartTest {

    /** App registers its trackers in a process-wide object; the next test's plain Application has none. */
    @After
    fun forgetTrackers() {
        AnalyticsManager.trackers.clear()
        AnalyticsManager.errorListeners.clear()
    }

    @Test
    fun startsWithItsTrackersWorkManagerAndChatListener() {
        val app = RuntimeEnvironment.getApplication() as App
        assertTrue(AnalyticsManager.trackers.any { it is EventHandler })
        WorkManager.getInstance(app)

        val graph = app.mainComponent.component() as MainComponentImpl
        val listener = graph.chatCenterDependenciesProvider.get().chatCenterListener as SupportChatUiListener
        listener.chatState.onNext(-1)
        graph.chatCenterUIProvider.get().updateUnreadCountMessagesIfNeed()
        assertEquals(0, listener.chatState.value)
    }
}
