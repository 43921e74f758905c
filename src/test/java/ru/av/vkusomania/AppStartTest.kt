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
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.screen.provider.ScreenProvider
import app.splash.StartScreenArguments
import java.lang.reflect.Proxy
import rootdeps.RootDependenciesImpl
import ru.av.feature.main.screens.root.view.RootActivity
import server.StubServer
import support.chat.SupportChatUiListener

/** The app starts: App's onCreate registers its trackers, starts WorkManager and hands the chat its listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppStartTest {

    companion object {
        private val server = StubServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            System.setProperty("ru.av.api.url", server.start())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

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

    /**
     * The root opens the splash, which shows the logo while its start-up runs (the update check asks the
     * server about this version, which needs none), then asks the router for the start screen in its place.
     */
    @Test
    fun opensTheSplashWhichOpensTheStartScreenAfterItsStartup() {
        val app = RuntimeEnvironment.getApplication() as App
        lateinit var activity: RootActivity
        var shownBefore: Fragment? = null
        var logoShown = false
        val asked = ArrayList<StartScreenArguments>()
        (app.provideRootDependencies() as RootDependenciesImpl).screenProvider = Proxy.newProxyInstance(
            ScreenProvider::class.java.classLoader, arrayOf(ScreenProvider::class.java),
        ) { _, method, args ->
            check(method.name == "startScreen") { method.name }
            asked += args[0] as StartScreenArguments
            shownBefore = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)
            logoShown = shownBefore!!.requireView().findViewById<android.view.View>(R.id.imageViewAVLogo)!!.isShown
            Screen()
        } as ScreenProvider

        activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (asked.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(StartScreenArguments(null)), asked)
        assertEquals("SplashFragment", shownBefore!!::class.simpleName)
        assertTrue(logoShown)
        assertTrue(server.log.contains("GET /setting/version"))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is ScreenFragment)
    }
}
