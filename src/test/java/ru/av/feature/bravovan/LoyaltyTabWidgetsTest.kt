package ru.av.feature.bravovan

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bravovan.LoyaltyFeedScreen
import app.bravovan.items.CouponsBlockViewHolder
import app.bravovan.items.LoyaltyStampsWidgetHolder
import app.bravovan.items.PunchCardViewHolder
import app.bravovan.items.QuestUnsubscribedHolder
import app.bravovan.items.RouletteWidgetViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.feature.bravovan.screens.feed.view.LoyaltyFeedFragment
import ru.av.feature.coupondetails.screens.details.view.CouponDetailsFragment
import ru.av.feature.loyalty.screens.zallavex.screens.drareno.view.PunchCardDetailsFragment
import ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view.PunchListFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.norsanix.screens.norsanix.view.StampProgramFragment
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment
import ru.av.roulette.screens.host.view.RouletteHostFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.all
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.vkusomania.waitFor
import ru.av.feature.loyalty.screens.zallavex.screens.punchreplacement.view.PunchReplacementFragment
import ru.av.vkusomania.texts

/** The loyalty tab's widgets from the stand-in server's feed: the roulette opens its game, the stamps its programme, the punch cards their list and the subscribed one its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LoyaltyTabWidgetsTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    /**
     * The get: target puts the annotation on the public getter that JUnit reads; AppReset is
     * applied around each test, unlike the shared server.
     */
    @get:Rule
    val appReset = AppReset()

    /** The loyalty tab of [phone], signed in. */
    private fun tab(phone: String): Pair<RootActivity, LoyaltyFeedFragment> {
        // Signing in comes before opening the screen, so the feed is loaded for this phone's user.
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, phone)
        val activity = openScreen(LoyaltyFeedScreen())
        idleMain()
        // The feed is expected as the root container's current fragment; the cast fails the test
        // if anything else, or nothing, is there.
        return activity to activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as LoyaltyFeedFragment
    }

    /** The tab's row held by a [T], once the feed has shown it. */
    private inline fun <reified T : RecyclerView.ViewHolder> LoyaltyFeedFragment.row(): T? {
        // The list is measured and laid out by hand at a fixed 1080 by 8000 pixels so that it
        // creates and binds its children; a widget placed below that height never becomes a child
        // and is not found.
        val list = binding.recyclerViewBravoVanContent
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        // Returns the first visible child whose holder is a T, or null while none is bound yet,
        // which is what the waitFor calls poll for.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<T>().firstOrNull()
    }

    /**
     * isAdded skips fragments already removed, so a screen that was opened and then closed does
     * not count.
     */
    private inline fun <reified T> RootActivity.opened() = waitFor { supportFragmentManager.all().any { it is T && it.isAdded } }

    @Test
    fun theRouletteWidgetOpensItsGame() {
        val (activity, tab) = tab("79990002821")
        assertTrue(waitFor { tab.row<RouletteWidgetViewHolder>() != null })
        // The holder found inside waitFor is not kept, so it is fetched again here; the !! is safe
        // only because the wait just succeeded.
        tab.row<RouletteWidgetViewHolder>()!!.itemView.performClick()
        assertTrue(activity.opened<RouletteHostFragment>())
    }

    @Test
    fun theOffersHeadersShowAllOpensTheListOfAllOffers() {
        val (activity, tab) = tab("79990002822")
        // The offers holder and fragment are written with full names because they are not
        // imported.
        assertTrue(waitFor { tab.row<app.bravovan.items.OffersBlockViewHolder>() != null })
        val showAll = tab.row<app.bravovan.items.OffersBlockViewHolder>()!!.itemView.findViewById<TextView>(R.id.textViewWithIcon)!!
        // The header must carry the show-all string before it is tapped, so a tap on some other
        // header would fail here, not later.
        assertEquals(activity.getString(R.string.carousel_block_show_all), showAll.text.toString())
        showAll.performClick()
        assertTrue(activity.opened<ru.av.feature.offers.screens.offers.view.OffersFragment>())
    }

    @Test
    fun theStampsWidgetOpensItsProgramme() {
        val (activity, tab) = tab("79990002822")
        assertTrue(waitFor { tab.row<LoyaltyStampsWidgetHolder>() != null })
        tab.row<LoyaltyStampsWidgetHolder>()!!.binding.stampsWidget.performClick()
        assertTrue(activity.opened<StampProgramFragment>())
    }

    @Test
    fun thePunchCardWidgetOpensTheCardsAndItsSubscribedCardItsDetails() {
        val (activity, tab) = tab("79990002822")
        assertTrue(waitFor { tab.row<PunchCardViewHolder>() != null })
        // The widget shows the subscribed card; a tap on it opens that card's details.
        tab.row<PunchCardViewHolder>()!!.itemView.findViewById<View>(R.id.punchCardViewBravoVanWidget)!!.performClick()
        assertTrue(activity.opened<PunchCardDetailsFragment>())
        // single() fails if more than one details fragment is present at that point.
        val details = { activity.supportFragmentManager.all().filterIsInstance<PunchCardDetailsFragment>().single().view?.findViewById<TextView>(R.id.title)?.text?.toString() }
        assertTrue(waitFor { details() == "Чайная карта" })
        // A tap beside it opens the list of the program's cards.
        tab.row<PunchCardViewHolder>()!!.itemView.performClick()
        assertTrue(activity.opened<PunchListFragment>())
        val list = { activity.supportFragmentManager.all().filterIsInstance<PunchListFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerViewEvsaRia)!! }
        // The list must reach exactly two cards; one fewer or more keeps waitFor polling until it
        // gives up.
        assertTrue(waitFor { list().adapter?.itemCount == 2 })
        assertEquals("Чайная карта", activity.supportFragmentManager.all().filterIsInstance<PunchListFragment>().single().requireView()
            .findViewById<TextView>(R.id.tvSubscribeName)!!.text.toString())
    }

    /** The coupons block (for adults only) shows once the user has confirmed their age; a coupon's tap opens its details. */
    @Test
    fun anAdultsCouponsBlockOpensTheTappedCoupon() {
        (RuntimeEnvironment.getApplication() as App).graph.adultSettingsRepositoryProvider.get().setIsAdult(true)
        // Setting the adult flag before the tab opens lets the feed load with the coupons block
        // included.
        val (activity, tab) = tab("79990002923")
        val coupons = { tab.row<CouponsBlockViewHolder>()?.itemView?.findViewById<RecyclerView>(R.id.couponsCarouselRecyclerView) }
        // The ?: 0 keeps polling while either the block or its nested carousel is still absent.
        assertTrue(waitFor { (coupons()?.childCount ?: 0) > 0 })
        coupons()!!.getChildAt(0).findViewById<View>(R.id.primaryCard)!!.performClick()
        assertTrue(activity.opened<CouponDetailsFragment>())
    }

    @Test
    fun theQuestWidgetOpensItsQuest() {
        val (activity, tab) = tab("79990002924")
        assertTrue(waitFor { tab.row<QuestUnsubscribedHolder>() != null })
        // The title is checked before the tap, so a wrong widget fails on its text rather than on
        // the screen opened.
        assertEquals("Квест «Завтраки»", tab.row<QuestUnsubscribedHolder>()!!.itemView.findViewById<TextView>(R.id.textViewQuestTitle)?.text?.toString())
        tab.row<QuestUnsubscribedHolder>()!!.itemView.performClick()
        assertTrue(activity.opened<PromoDetailsFragment>())
    }

    /** While one card is joined, another chosen from the list is joined through the replacement sheet with the server's pop-up. */
    @Test
    fun aPunchCardChosenWhileAnotherIsJoinedIsJoinedThroughTheReplacement() {
        val (activity, tab) = tab("79990002825")
        assertTrue(waitFor { tab.row<PunchCardViewHolder>() != null })
        tab.row<PunchCardViewHolder>()!!.itemView.performClick()
        val list = { activity.supportFragmentManager.all().filterIsInstance<PunchListFragment>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerViewEvsaRia) }
        // The list's children are counted rather than its adapter's items, so the two rows must
        // actually be laid out before they are searched.
        assertTrue(waitFor { (list()?.childCount ?: 0) == 2 })
        // Depth-first search that returns the row itself if it is clickable, otherwise the first
        // clickable view among its descendants, or null.
        fun View.clickable(): View? = if (isClickable) this else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).clickable() } }
        (0 until 2).map { list()!!.getChildAt(it) }.first { "Кофейная карта" in it.texts() }.clickable()!!.performClick()
        // Returns null until a details fragment whose title is the coffee card is shown;
        // lastOrNull takes the newest when several details fragments are present.
        val coffee = { activity.supportFragmentManager.all().filterIsInstance<PunchCardDetailsFragment>().lastOrNull()?.view?.takeIf { it.findViewById<TextView>(R.id.title)?.text?.toString() == "Кофейная карта" } }
        assertTrue(waitFor { coffee() != null })
        coffee()!!.findViewById<View>(R.id.progressButtonSubscribePunch)!!.performClick()
        // Both cards cost the same: the server's pop-up for an equal cost.
        val sheet = { activity.supportFragmentManager.all().filterIsInstance<PunchReplacementFragment>().firstOrNull()?.view }
        assertTrue(waitFor { sheet()?.findViewById<TextView>(R.id.descriptionText)?.text?.toString() == "Прогресс карты «Чайная карта» сгорит" })
        sheet()!!.findViewById<View>(R.id.progressButtonReplacePunch)!!.performClick()
        val users = standIn.server.state.area("profile").getAsJsonObject("users")
        // The replacement is confirmed on the server's own state: it waits until this user's
        // subscriptions hold p1, and == true treats a missing user or array as not yet.
        assertTrue(waitFor { users.getAsJsonObject("79990002825")?.getAsJsonArray("subscriptions")?.any { it.asString == "p1" } == true })
    }
}
