/*
 * Tests drive the offers screen under Robolectric against one server rule that the whole class
 * shares, while AppReset resets app state around each test. Each test opens a screen, either by
 * its key through openScreen, by a deep-link intent to RootActivity, or through the loyalty feed
 * screen, and then polls with waitFor. On every poll it measures and lays out the ViewPager2's
 * inner RecyclerView and the page's own list by hand, because a RecyclerView binds view holders
 * only during layout. Once rows are bound, it checks their texts or taps one and reads the rows of
 * the details fragment that opens.
 */
package ru.av.feature.offers

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import ru.av.vkusomania.all
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.feature.main.screens.root.view.RootActivity
import app.deeplink.DeepLink
import ru.av.vkusomania.texts
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model2.OffersScreenArguments
import app.model2.OffersTab
import java.time.Duration
import offers.OffersScreen
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.offers.screens.offers.view.OffersFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.waitFor
import ru.av.vkusomania.signIn
import app.anniversary.tag.PromoSubscribeRequestNetworkData
import app.promo.details.PromoDetailsHeaderUiModel
import app.promo.details.HybridOfferDetailsUiModel
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment

/**
 * The offers screen, opened by its key on the tab its arguments name: its two tabs, and the open one's empty stub; opened by the
 * family bonus settings' link, its "all" tab lists the loyalty feed's offers; the "active" tab lists the offers the user has joined,
 * and a tap on one opens its details; the loyalty tab's offers block lists the feed's offers, one opening its details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OffersScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    /**
     * The annotation goes on the getter because JUnit does not read it from a Kotlin property;
     * AppReset wraps each test.
     */
    @get:Rule
    val appReset = AppReset()

    @Test
    fun opensOnTheActiveTabWithItsEmptyStub() {
        val activity = openScreen(OffersScreen(OffersScreenArguments(OffersTab.ACTIVE)))
        // Each of the 60 rounds runs 50 ms of the main looper's virtual time and then sleeps 20 ms
        // of real time for background threads: about 3 s of virtual time and 1.2 s of real time in
        // all.
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as OffersFragment
        val tabs = fragment.binding.tabBarOffers
        assertEquals(2, tabs.tabCount)
        // The tab named in the arguments decides the page: ACTIVE is page 1 of the 2, and the
        // "all" tab in the next test is page 0.
        assertEquals(1, fragment.binding.viewPager.currentPosition)
        // ViewPager2 holds its pages in an internal RecyclerView, which is its first child.
        val pages = fragment.binding.viewPager.viewPager.getChildAt(0) as RecyclerView
        // Measure specs of 0 mean UNSPECIFIED; without this layout, no view holder for page 1
        // exists and the lookup below returns null.
        pages.measure(0, 0); pages.layout(0, 0, 1080, 1920)
        val page = (pages.findViewHolderForAdapterPosition(1) ?: error("no active page")).itemView
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.braveLinOffersTab)!!.visibility)
        // The stub is shown and the list hidden, which is how the page shows that it has no
        // offers.
        assertEquals(View.GONE, page.findViewById<View>(R.id.recyclerOffersTab)!!.visibility)
    }

    /** The app opened by the family bonus settings' link (FAMILY_BONUS_SETTINGS, which the first commit resolves to the offers' "all" tab). */
    @Test
    fun theOffersLinkListsTheLoyaltyFeedsOffers() {
        val app = RuntimeEnvironment.getApplication() as App
        // Marks the onboarding as passed so the splash goes on to the link's target instead of
        // opening the onboarding first.
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val link = android.net.Uri.parse("appav://app.shop.example${DeepLink.FAMILY_BONUS_SETTINGS.path}")
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, link, app, RootActivity::class.java)
        // setup() takes the activity through create, start and resume, and the intent's link is
        // handled from there.
        val activity = org.robolectric.Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
        // The lambda is re-run on every poll, because the offers fragment is added only after the
        // link is routed.
        val offers = { activity.supportFragmentManager.all().lastOrNull { it is OffersFragment && it.isAdded } as OffersFragment? }
        assertTrue(waitFor { offers() != null })
        val fragment = offers()!!
        assertEquals(0, fragment.binding.viewPager.currentPosition)
        val pages = fragment.binding.viewPager.viewPager.getChildAt(0) as RecyclerView
        val page = { pages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.recyclerOffersTab) }
        // The feed's offers arrive asynchronously, so each poll lays out both the pager and the
        // page's list again before it reads their texts; "== true" treats a page that is not yet
        // bound as not ready.
        assertTrue(waitFor { pages.measure(0, 0); pages.layout(0, 0, 1080, 1920); page()?.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }; page()?.texts()?.contains("Скидка 20% на кофе") == true })
    }

    @Test
    fun theActiveTabListsTheJoinedOffersWhichOpenTheirDetails() {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        standIn.signIn(graph, "79990029401")
        // blockingGet waits until the subscription to offer o1 is done, so the active tab's first
        // load already includes it.
        graph.loyaltyApiProvider.get().subscribeToFeed(PromoSubscribeRequestNetworkData("o1", "OFFERS", emptyList())).blockingGet()
        val activity = openScreen(OffersScreen(OffersScreenArguments(OffersTab.ACTIVE)))
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OffersFragment })
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as OffersFragment
        val pages = fragment.binding.viewPager.viewPager.getChildAt(0) as RecyclerView
        val page = { pages.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<RecyclerView>(R.id.recyclerOffersTab) }
        assertTrue(waitFor { pages.measure(0, 0); pages.layout(0, 0, 1080, 1920); page()?.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }; page()?.texts()?.contains("Скидка 20% на кофе") == true })
        // The first laid-out row is the joined offer; the tap goes to its subscription view, not
        // to the row itself.
        page()!!.getChildAt(0).findViewById<View>(R.id.offerBySubscriptionView)!!.performClick()
        val details = { activity.supportFragmentManager.all().lastOrNull { it is PromoDetailsFragment && it.isAdded } as PromoDetailsFragment? }
        assertTrue(waitFor { details()?.adapter?.currentList?.isNotEmpty() == true })
        // single() also fails if the details hold more than one header model.
        assertEquals("Скидка 20% на кофе", details()!!.adapter.currentList.filterIsInstance<PromoDetailsHeaderUiModel>().single().header)
    }

    @Test
    fun theLoyaltyTabsOffersBlockOpensAnOffersDetails() {
        // Each test signs in with its own phone number, because the server keeps its state across
        // the class's tests.
        val rows = openFromTheLoyaltyTab("79990029402", "Скидка 20% на кофе")
        assertEquals("Скидка 20% на кофе", rows.filterIsInstance<PromoDetailsHeaderUiModel>().single().header)
    }

    /** A hybrid offer in the block sits beside the plain one and opens its hybrid details. */
    @Test
    fun theLoyaltyTabsOffersBlockOpensAHybridOffer() {
        assertEquals("h1", openFromTheLoyaltyTab("79990029403", "Кешбэк на две категории").filterIsInstance<HybridOfferDetailsUiModel>().single().id)
    }

    /** Signs [phone] in, taps the card showing [header] in the loyalty tab's offers block and gives the details' rows. */
    private fun openFromTheLoyaltyTab(phone: String, header: String): List<Any> {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, phone)
        val activity = openScreen(app.bravovan.LoyaltyFeedScreen())
        val list = { activity.findViewById<RecyclerView?>(R.id.recyclerViewBravoVanContent) }
        // The 8000-pixel height lays out rows far down the feed, so the offers block gets bound
        // even when it sits below the fold.
        val card = { list()?.let { it.measure(0, 0); it.layout(0, 0, 1080, 8000); it.find(header) } }
        // The poll waits both for the requested card and for the plain offer's card, which the
        // feed shows next to the hybrid one.
        assertTrue(waitFor { card() != null && list()!!.find("Скидка 20% на кофе") != null })
        // The text view itself has no click listener, so the walk climbs its parents to the first
        // view that has one and taps that.
        generateSequence(card()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val details = { activity.supportFragmentManager.all().lastOrNull { it is PromoDetailsFragment && it.isAdded } as PromoDetailsFragment? }
        assertTrue(waitFor { details()?.adapter?.currentList?.isNotEmpty() == true })
        return details()!!.adapter.currentList
    }

    /** The view inside [this] that shows [text]. */
    private fun View.find(text: String): View? = when {
        // Matches exact text only; the search is depth-first and returns the first match in child
        // order.
        this is android.widget.TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }
}
