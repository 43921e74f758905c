/*
 * Robolectric tests of the connections screen, reached two ways: from the feed's row titled
 * "Партнёры", and from a view intent carrying a CONNECTIONS link into RootActivity. One
 * StandInServer serves both tests, and AppReset runs around each test. Each test idles the main
 * looper in a loop with a 60-second deadline until content appears. It then checks the fragment
 * manager and the texts on screen, and taps a card. The first card must start an ACTION_VIEW
 * intent; the second must make LoyaltyFeedFragment visible.
 */
package ru.av.feature.connections.view

import android.content.Intent
import android.net.Uri
import app.deeplink.DeepLink
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.all
import ru.av.vkusomania.graph
import ru.av.vkusomania.texts
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import feed.FeedScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.waitFor
import ru.av.feature.bravovan.screens.feed.view.LoyaltyFeedFragment

/** The connections screen, opened from the home feed's connections block or by a CONNECTIONS link: the widget's cards; a web link opens the browser. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ConnectionsScreenTest {
    /**
     * The server is a class rule, so it is started once for the class and shared by both tests.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    /**
     * The annotation goes on the getter because JUnit 4 reads rules only from public fields or
     * methods.
     */
    @get:Rule
    val appReset = AppReset()

    @Test
    fun theFeedsConnectionsBlockOpensItsCardsAndACardItsLink() {
        val activity = openScreen(FeedScreen())
        idleMain()
        val feed = activity.findViewById<RecyclerView>(R.id.recyclerViewContent)!!
        val end = System.currentTimeMillis() + 60_000
        // Waits until the feed has at least five rows or 60 seconds pass; on timeout,
        // firstNotNullOf below throws if no row matches.
        while ((feed.adapter?.itemCount ?: 0) < 5 && System.currentTimeMillis() < end) idleMain(1)
        // The row may be below the screen's first rows: scrolled to each in turn until it shows.
        (0 until feed.adapter!!.itemCount).firstNotNullOf { position ->
            feed.scrollToPosition(position)
            idleMain(1)
            (feed.findViewHolderForAdapterPosition(position)?.itemView as? TextView)?.takeIf { it.text == "Партнёры" }
        }.performClick()
        idleMain()

        // The connections screen must be the last fragment added.
        assertTrue(activity.supportFragmentManager.fragments.last() is ConnectionsFragment)
        val cards = activity.findViewById<RecyclerView>(R.id.recyclerViewConnections)!!
        assertEquals(2, cards.adapter!!.itemCount)
        // The title comes from the navbar and the card texts from the list, so both are gathered
        // before the check.
        val texts = activity.findViewById<View>(R.id.connectionsNavbar)!!.texts() + cards.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Партнёры", "Доставка цветов", "Купоны", "На сайт")))

        cards.getChildAt(0).performClick()
        idleMain(5)
        // The shadow records started intents, and this call takes the next one, here the
        // browser's.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://localhost/partners/flowers", browser.dataString)
    }
    /** The app opened by a CONNECTIONS link (the widget's id) shows that widget's cards once started; the coupons card's link opens the Bonuses tab (its coupons). */
    @Test
    fun aConnectionsLinkOpensTheWidgetsCardsWhoseCouponsCardOpensTheBonusesTab() {
        val app = RuntimeEnvironment.getApplication() as App
        // Set before the activity is built, so the start follows the path for a passed onboarding.
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val link = Uri.parse("appav://app.shop.example${DeepLink.CONNECTIONS.path}?id=5")
        // setup() drives the activity through create, start and resume with the link's intent.
        val activity = Robolectric.buildActivity(RootActivity::class.java, Intent(Intent.ACTION_VIEW, link, app, RootActivity::class.java)).setup().get()
        // The list is looked up again on each call because it may not exist yet; orEmpty gives an
        // empty list meanwhile.
        val texts = { activity.findViewById<RecyclerView?>(R.id.recyclerViewConnections)?.texts().orEmpty() }
        val end = System.currentTimeMillis() + 60_000
        while (!texts().containsAll(listOf("Доставка цветов", "Купоны")) && System.currentTimeMillis() < end) idleMain(1)
        assertTrue(activity.supportFragmentManager.all().any { it is ConnectionsFragment && it.isAdded })
        assertTrue(texts().toString(), texts().containsAll(listOf("Доставка цветов", "Купоны")))

        // Child 1 is the coupons card.
        activity.findViewById<RecyclerView>(R.id.recyclerViewConnections)!!.getChildAt(1).performClick()
        assertTrue(waitFor { activity.supportFragmentManager.all().any { it is LoyaltyFeedFragment && it.isVisible } })
    }
}
