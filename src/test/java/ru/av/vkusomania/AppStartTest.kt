package ru.av.vkusomania

import analytics.AnalyticsManager
import analytics.events3.EventHandler
import app.di.MainComponentImpl
import android.os.Looper
import android.os.Parcel
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.navigation2.FragmentChainStep
import app.navigation2.LaunchCommand
import app.navigation2.Navigation
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import support.chat.SupportChatUiListener

/** The app starts: App's onCreate registers its trackers, starts WorkManager and hands the chat its listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppStartTest {

    class ScreenFragment : Fragment()

    class Screen : FragmentChainStep(0) {
        override fun getFragment(): Fragment = ScreenFragment()
        override fun getScreenClass() = ScreenFragment::class
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    /** App registers its trackers and starts WorkManager process-wide; the next test's App starts afresh. */
    @After
    fun forgetTrackers() {
        AnalyticsManager.trackers.clear()
        AnalyticsManager.errorListeners.clear()
        WorkManagerImpl.setDelegate(null)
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

    /** The launcher starts with its graph from App and opens the screen its effect names through the router. */
    @Test
    fun rootActivityStartsAndOpensTheScreenItsEffectNames() {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()

        (activity.effectPublisher.effects as MutableLiveData<Any>)
            .value = LaunchCommand(Screen(), Navigation(showAnimation = false), emptyList(), true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is ScreenFragment)
    }
}
