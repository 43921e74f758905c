package ru.av.vkusomania

import analytics.AnalyticsManager
import features.FeatureToggle
import io.reactivex.rxjava3.schedulers.Schedulers
import server.Request
import server.Response
import analytics.events3.EventHandler
import app.di.MainComponentImpl
import android.os.Looper
import android.os.Parcel
import androidx.fragment.app.Fragment
import androidx.work.WorkManager
import app.navigation2.FragmentChainStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import app.errorstate.SplashViewModel
import rootdeps.RootDependenciesImpl
import ru.av.feature.splash.screens.splash.view.SplashAction
import ru.av.feature.splash.screens.splash.view.SplashFragment
import ru.av.feature.main.screens.root.view.RootActivity
import support.chat.SupportChatUiListener
import org.junit.ClassRule
import org.junit.Rule
import ru.av.feature.feed.screens.feed.view.FeedFragment
import ru.av.feature.main.screens.main.view.MainFragment
import ru.av.widgets.navigation.bottombar.BottomNavigationBar

/** The app starts: App's onCreate registers its trackers, starts WorkManager and hands the chat its listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppStartTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()

        private val server get() = standIn.server
    }

    class ScreenFragment : Fragment()

    class Screen : FragmentChainStep(0) {
        override fun getFragment(): Fragment = ScreenFragment()
        override fun getScreenClass() = ScreenFragment::class
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    @get:Rule
    val appReset = AppReset()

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
        val activity = openScreen(Screen())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is ScreenFragment)
    }

    /** Starts the root with a screen provider whose start screen is [Screen], noting the screen on top when asked and whether its logo shows. */
    private fun startFromTheSplash(asked: MutableList<Pair<Fragment?, Boolean>>): RootActivity {
        lateinit var activity: RootActivity
        val app = RuntimeEnvironment.getApplication() as App
        (app.provideRootDependencies() as RootDependenciesImpl).screenProvider = Proxy.newProxyInstance(
            ScreenProvider::class.java.classLoader, arrayOf(ScreenProvider::class.java),
        ) { _, method, args ->
            check(method.name == "startScreen" && args[0] == StartScreenArguments(null)) { method.name }
            val top = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)
            asked += top to (top?.view?.findViewById<android.view.View>(R.id.imageViewAVLogo)?.isShown == true)
            Screen()
        } as ScreenProvider
        // Onboarding passed: the splash opens the start screen itself (OnboardingScreenTest: before that, the onboarding).
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val versionChecks = server.log.count { it == "GET /setting/version" }
        activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        for (i in waitRounds()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (asked.isNotEmpty() || server.log.count { it == "GET /setting/version" } > versionChecks && i > 50) break
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The root opens the splash, which shows the logo while its start-up runs (the update check asks the
     * server about this version, which needs none), then asks the router for the start screen in its place.
     */
    @Test
    fun opensTheSplashWhichOpensTheStartScreenAfterItsStartup() {
        val asked = ArrayList<Pair<Fragment?, Boolean>>()
        val activity = startFromTheSplash(asked)

        assertTrue(asked.single().first is SplashFragment)
        assertTrue(asked.single().second)
        assertTrue(server.log.contains("GET /setting/version"))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is ScreenFragment)
        // Its start-up steps ran: the health check, and the feature toggles of the user's region (the default one) are stored.
        assertTrue(server.log.contains("GET /healthcheck"))
        assertEquals(false, (activity.application as App).graph.featureToggleRepositoryProvider.get().observeToggle(FeatureToggle.SUPPORT_CHAT).subscribeOn(Schedulers.io()).blockingGet())
    }

    /** A signed-in user's start-up makes the splash's card out of the user's bonus account: the shop's card. */
    @Test
    fun aSignedInStartMakesTheSplashsCardOfTheShopsCard() {
        standIn.signInWithProfile((RuntimeEnvironment.getApplication() as App).graph, "79990009811")
        val asked = ArrayList<Pair<Fragment?, Boolean>>()
        startFromTheSplash(asked)
        val splash = asked.single().first as SplashFragment
        val card = (splash.actionProcessor as SplashViewModel).getLifecycle().value!!.loyaltyCard as app.loyaltycard.VkusomaniaCard
        assertEquals("279990009811", card.cardNumber)
    }

    /** A failed fetch of the feature toggles is passed over: the start opens its start screen, with no toggle stored (each reads as off). */
    @Test
    fun aFailedToggleFetchDoesNotStopTheStart() {
        val down: (Request) -> Response? = { if (it.query["region"] == "moscow") Response(500, null) else null }
        server.gates += down
        try {
            val asked = ArrayList<Pair<Fragment?, Boolean>>()
            val activity = startFromTheSplash(asked)

            assertTrue(server.log.contains("GET /feature/toggle"))
            assertTrue(asked.single().first is SplashFragment)
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is ScreenFragment)
            val toggles = (activity.application as App).graph.featureToggleRepositoryProvider.get()
            // A toggle that is not stored reads as off (the server's data has About on).
            assertFalse(toggles.observeToggle(FeatureToggle.ABOUT_APP).subscribeOn(Schedulers.io()).blockingGet())
        } finally {
            server.gates -= down
        }
    }

    /** The splash's start screen, from the app's screen provider, is the main tabs: the bar holds the five tabs, the feed opens first and each tab opens its screen. */
    @Test
    fun theSplashOpensTheMainTabsWithTheFeedFirst() {
        val app = RuntimeEnvironment.getApplication() as App
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        var main: MainFragment? = null
        for (i in waitRounds()) {
            shadowOf(Looper.getMainLooper()).idle()
            main = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as? MainFragment
            if (main != null) break
            Thread.sleep(20)
        }
        idleMain()
        val bar = main!!.requireView().findViewById<BottomNavigationBar>(R.id.historyRecycler)!!
        assertEquals(5, bar.menu.size())
        assertTrue(main.childFragmentManager.findFragmentById(R.id.fragmentContainerViewMain) is FeedFragment)

        val tabs = listOf(R.id.menuItemCatalog, R.id.menuItemCart, R.id.menuItemBonuses, R.id.menuItemMore, R.id.menuItemFeed)
        val opened = tabs.map { tab ->
            bar.selectedItemId = tab
            idleMain()
            main.childFragmentManager.fragments.single { it.id == R.id.fragmentContainerViewMain && !it.isHidden }::class.java.simpleName
        }
        assertEquals(listOf("CategoryListFragment", "CartFragment", "LoyaltyFeedFragment", "MoreFragment", "FeedFragment"), opened)
    }

    /** A version below the server's minimal one gets its update notice, and the splash stays until a retry passes. */
    @Test
    fun staysOnTheSplashWithTheUpdateNoticeOfAnOldVersion() {
        val update = server.state.area("start").getAsJsonObject("update")
        update.addProperty("minimalVersion", "2.0")
        try {
            val asked = ArrayList<Pair<Fragment?, Boolean>>()
            val activity = startFromTheSplash(asked)

            assertTrue(asked.isEmpty())
            val splash = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as SplashFragment
            val state = (splash.actionProcessor as SplashViewModel).getLifecycle().value!!
            assertEquals(update.getAsJsonObject("notice").get("header").asString, state.updateVersion!!.header)

            // Once the server asks no more, the error stub's retry reruns the start-up and the start screen opens.
            update.addProperty("minimalVersion", "1.0")
            splash.actionProcessor.handle(SplashAction.Retry)
            for (i in waitRounds()) {
                shadowOf(Looper.getMainLooper()).idle()
                if (asked.isNotEmpty()) break
                Thread.sleep(20)
            }
            assertTrue(asked.single().first is SplashFragment)
        } finally {
            update.addProperty("minimalVersion", "1.0")
        }
    }
}
