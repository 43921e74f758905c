/*
 * These tests open promo details either by key through openScreen, from the home feed, or from a
 * link, and then check both the screen and the server's state. The server's JSON state is read and
 * changed directly. One test adds promo "o9" while the error stub is showing, so its retry
 * succeeds. Other tests check that a join adds the promo id to the user's subscriptions, or that a
 * hybrid offer's chosen parts are stored under hybridParts. The details() helper finds the last
 * added PromoDetailsFragment whose list has rows, so tests wait on it before touching bindings.
 */
package ru.av.feature.obrorix

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import feed.FeedScreen
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.partners.view.PartnersView
import app.promo.details.PartnersCarousel
import ru.av.vkusomania.all
import ru.av.vkusomania.graph
import ru.av.vkusomania.signIn
import app.model2.Promo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import promo.details.screen.PromoDetailsScreen
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.waitFor
import ru.av.avanniversary.screens.details.view.AvAnniversaryDetailsFragment
import ru.av.vkusomania.texts
import ru.av.widgets.cards.hybridofferpart.HybridOfferPartView

/**
 * The promo details: opened by their key, a promo the server does not know shows the error stub, whose retry loads it once it
 * is there; opened from the home feed, an offer is joined by its button and a quest's partner opens its link; a hybrid offer is
 * joined with the parts chosen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PromoDetailsScreenTest {
    /**
     * The server is shared by all the tests here, so each signed-in test uses a phone of its own.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun anUnknownPromoShowsTheErrorStubWhoseRetryLoadsIt() {
        // The server has no details for "o9" yet, so loading fails and the error stub is shown.
        val activity = openScreen(PromoDetailsScreen(Promo("o9", true)))
        // The cast returns null until the container holds a PromoDetailsFragment, which lets the
        // polls below call it safely.
        val fragment = { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as? PromoDetailsFragment }
        assertTrue(waitFor { fragment()?.view != null && fragment()!!.binding.obroRixBraveLinView.isVisible })
        with(fragment()!!.binding) {
            assertFalse(obroRixRecyclerViewPromoContent.isVisible || obroRixProgressBar.isVisible)

            // Puts "o9" into the server's loyalty details as a deep copy of "o1" with its id
            // changed. The copy leaves "o1" as it was for the other tests.
            val details = standIn.server.state.area("loyalty").getAsJsonObject("details")
            details.add("o9", details.getAsJsonObject("o1").deepCopy().apply { addProperty("id", "o9") })
            // The stub's action button retries the load, which now finds "o9".
            obroRixBraveLinView.binding.buttonAction.performClick()
            assertTrue(waitFor { fragment()!!.adapter.itemCount > 0 })

            assertFalse(obroRixBraveLinView.isVisible)
            assertTrue(obroRixRecyclerViewPromoContent.isVisible)
        }
    }

    /** The promo details shown last, once their rows are there. */
    private fun RootActivity.details(): PromoDetailsFragment? =
        supportFragmentManager.all().lastOrNull { it is PromoDetailsFragment && it.isAdded && it.adapter.currentList.isNotEmpty() } as PromoDetailsFragment?

    /** The home feed's first promo banner opens its offer (o1); the bottom button takes part: the server has the user joined. */
    @Test
    fun theBannersOfferIsJoinedByItsButton() {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79990002851")
        val activity = openScreen(FeedScreen())
        // Returns null until the banners widget is in the view tree.
        val banners = { activity.findViewById<RecyclerView?>(R.id.bannersWidgetRecyclerView) }
        assertTrue(waitFor { (banners()?.childCount ?: 0) > 0 })
        // A tap on the image of the first banner opens that banner's promo details.
        banners()!!.getChildAt(0).findViewById<View>(R.id.imageView)!!.performClick()
        assertTrue(waitFor { activity.details() != null })
        val button = activity.details()!!.binding.progressButtonSubscribe
        assertTrue(button.isVisible)
        button.performClick()
        val users = standIn.server.state.area("profile").getAsJsonObject("users")
        // Polls until the server lists "o1" among this phone's subscriptions.
        assertTrue(waitFor { users.getAsJsonObject("79990002851")?.getAsJsonArray("subscriptions")?.any { it.asString == "o1" } == true })
    }

    /** The home feed's quest opens its details; a tap on the quest's partner opens the partner's page in the browser. */
    @Test
    fun aQuestsPartnerOpensItsLink() {
        // There is no sign-in here; the quest and its partner need none.
        val activity = openScreen(FeedScreen())
        val feed = { activity.findViewById<RecyclerView?>(R.id.recyclerViewContent) }
        // Waits until the feed has more than five items before it is searched for the quest.
        assertTrue(waitFor { (feed()?.adapter?.itemCount ?: 0) > 5 })
        // Scrolls to each position in turn and idles the main looper once so the row is bound. It
        // takes the first row that has a quest subtitle; firstNotNullOf throws if no row has one.
        val quest = (0 until feed()!!.adapter!!.itemCount).firstNotNullOf {
            feed()!!.scrollToPosition(it)
            idleMain(1)
            feed()!!.findViewHolderForAdapterPosition(it)?.itemView?.takeIf { row -> row.findViewById<View?>(R.id.textViewQuestSubtitle) != null }
        }
        quest.performClick()
        assertTrue(waitFor { activity.details() != null })
        val details = activity.details()!!
        val rows = details.binding.obroRixRecyclerViewPromoContent
        val row = details.adapter.currentList.indexOfFirst { it is PartnersCarousel }
        // If there is no PartnersCarousel, the assertion message lists the class names of the rows
        // that were there.
        assertTrue(details.adapter.currentList.map { it.javaClass.simpleName }.toString(), row >= 0)
        val partners = { rows.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<PartnersView?>(R.id.bonusCardsCarousel) }
        // Each poll lays the list out and scrolls to the carousel row, then checks that the
        // PartnersView inside it has children.
        assertTrue(waitFor { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920); rows.scrollToPosition(row); partners()?.childCount ?: 0 > 0 })
        ((partners()!!.getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        // Gives the click several looper rounds to start the browser activity before
        // nextStartedActivity is read.
        idleMain(5)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://localhost/partners/bakery", browser.dataString)
    }

    /**
     * Gives false when the user, the subscriptions array or the id is missing, so it can be polled
     * before the join reaches the server.
     */
    private fun joined(phone: String, id: String) = standIn.server.state.area("profile").getAsJsonObject("users")
        .getAsJsonObject(phone)?.getAsJsonArray("subscriptions")?.any { it.asString == id } == true

    /** The anniversary game not joined shows its details; its button joins it, and the game's own screen takes over. */
    @Test
    fun theAnniversaryGameNotJoinedIsJoinedByItsButton() {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79990002852")
        // The false flag belongs to this game's not-joined state, which still shows its details.
        val activity = openScreen(PromoDetailsScreen(Promo("a1", false)))
        assertTrue(waitFor { activity.details() != null })
        assertTrue(activity.details()!!.binding.obroRixRecyclerViewPromoContent.texts().contains("Юбилейная игра"))
        activity.details()!!.binding.progressButtonSubscribe.performClick()
        assertTrue(waitFor { joined("79990002852", "a1") })
        // After the join, the game's own AvAnniversaryDetailsFragment must be added.
        assertTrue(waitFor { activity.supportFragmentManager.all().any { it is AvAnniversaryDetailsFragment && it.isAdded } })
    }

    /** A hybrid offer's two chosen parts go with its join: the server keeps them. */
    @Test
    fun aHybridOfferIsJoinedWithItsChosenParts() {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79990002854")
        val activity = openScreen(PromoDetailsScreen(Promo("h1", true)))
        assertTrue(waitFor { activity.details() != null })
        val rows = activity.details()!!.binding.obroRixRecyclerViewPromoContent
        // Collects every HybridOfferPartView in the tree, depth first. It does not search inside a
        // part once found.
        fun parts(view: View): List<HybridOfferPartView> = when (view) {
            is HybridOfferPartView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { parts(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Lays the list out again on each call so that newly bound parts can be found by their
        // uiModel id.
        fun part(id: String) = parts(rows.apply { measure(0, 0); layout(0, 0, 1080, 1920) }).firstOrNull { it.uiModel?.id == id }
        // Switches on exactly these two parts, waiting for each one and idling after each tap,
        // before the join is sent.
        for (id in listOf("h1p1", "h1p3")) {
            assertTrue(waitFor { part(id) != null })
            part(id)!!.findViewById<View>(R.id.hybridOfferPartSwitch)!!.performClick()
            idleMain()
        }
        activity.details()!!.binding.progressButtonSubscribe.performClick()
        val users = standIn.server.state.area("profile").getAsJsonObject("users")
        // Waits for the server to store a part list for "h1". The comparison on the next line
        // sorts it first, so the order of the parts does not matter.
        assertTrue(waitFor { users.getAsJsonObject("79990002854")?.getAsJsonObject("hybridParts")?.getAsJsonArray("h1") != null })
        assertEquals(listOf("h1p1", "h1p3"), users.getAsJsonObject("79990002854").getAsJsonObject("hybridParts").getAsJsonArray("h1").map { it.asString }.sorted())
    }

    /** A guest's join gives way to the sign-in, which the screen postponed before it closed. */
    @Test
    fun aGuestsJoinOpensTheSignIn() {
        val activity = openScreen(PromoDetailsScreen(Promo("q1", true)))
        assertTrue(waitFor { activity.details() != null })
        activity.details()!!.binding.progressButtonSubscribe.performClick()
        // A guest's join ends with AuthFragment in the fragment manager.
        assertTrue(waitFor { activity.supportFragmentManager.all().any { it is ru.av.feature.auth.screens.auth.view.AuthFragment } })
    }

    /** A quest opened full-page shows its rows below the toolbar; its button joins it. */
    @Test
    fun aQuestOpenedFullPageShowsItsRowsAndIsJoinedByItsButton() {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79990002853")
        val activity = openScreen(PromoDetailsScreen(Promo("q1", true)))
        assertTrue(waitFor { activity.details() != null })
        val details = activity.details()!!
        // A height above zero shows the rows were laid out as a full page before the join.
        assertTrue(waitFor { details.binding.obroRixRecyclerViewPromoContent.height > 0 })
        details.binding.progressButtonSubscribe.performClick()
        assertTrue(waitFor { joined("79990002853", "q1") })
        // Joined, the quest offers the join no more.
        assertTrue(waitFor { !details.binding.obroRixFrameLayoutButtonContainer.isVisible })
    }

    /** A level privilege's link opens its details: the privilege's heading, under its level's name. */
    @Test
    fun aPrivilegesLinkOpensItsDetails() {
        val app = RuntimeEnvironment.getApplication() as App
        // Set before the activity is built, so RootActivity starts as it would for a user who is
        // past onboarding.
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        // A VIEW intent aimed at RootActivity, whose link carries the promo id p1 and the
        // PROFILE_PRIVILEGE loyalty type.
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("appav://app.shop.example/promo?id=p1&loyaltyType=PROFILE_PRIVILEGE"),
            app, RootActivity::class.java)
        // Built with the intent directly, not through openScreen, so the details come only from
        // handling the link.
        val activity = org.robolectric.Robolectric.buildActivity(RootActivity::class.java, link).setup().get()
        assertTrue(waitFor { activity.details() != null })
        val header = activity.details()!!.adapter.currentList.filterIsInstance<app.promo.details.PromoDetailsHeaderUiModel>().single()
        // Compares the header and the text above it as a pair, so one failure shows both values.
        assertEquals("1 бонус за каждые 100 ₽" to "Базовый", header.header to header.textAboveHeader)
    }
}
