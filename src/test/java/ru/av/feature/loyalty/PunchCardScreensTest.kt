/*
 * Tests the punch card screens, each opened through openScreen with its arguments object and
 * checked by the views it fills. One server instance is shared by the whole class, and each test
 * adjusts it as needed: a gate intercepts requests for the failure path, and its JSON state is
 * read or edited to check or set subscriptions. The card helper builds the fixtures for the list
 * and replacement screens, while the details screen gets only an id and loads the card itself.
 * Tests that change the shared server undo their change before they end.
 */
package ru.av.feature.loyalty

import android.os.Looper
import android.widget.TextView
import app.loyalty3.PunchCard
import app.loyalty3.PunchComparisonPopUp
import app.loyalty3.PunchCostTag
import androidx.recyclerview.widget.RecyclerView
import app.zallavex.PunchCardDetailsScreen
import app.zallavex.PunchListScreen
import app.zallavex.PunchReplacementScreen
import punch.arguments.PunchCardDetailsArguments
import punch.arguments.PunchListArguments
import ru.av.vkusomania.idleMain
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import punch.arguments.PunchReplacementArguments
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.openScreen
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonObject
import ru.av.widgets.alert.MessageFragment
import server.Response
import androidx.core.view.isVisible
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import ru.av.feature.loyalty.screens.zallavex.screens.drareno.view.PunchCardDetailsFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.all
import ru.av.vkusomania.graph
import ru.av.vkusomania.signIn
import ru.av.vkusomania.waitFor
import ru.av.vkusomania.waitRounds

/** The punch card screens, each opened by its key: the list, the details from the stand-in server, the replacement sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PunchCardScreensTest {
    /**
     * As a class rule this one server serves every test here, so gates and state edits made by one
     * test carry into the next unless that test removes them.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    /**
     * Rule applied around each test, separate from the server's class-wide lifetime.
     */
    @get:Rule
    val appReset = AppReset()

    /**
     * Only id, name, subscription and cost vary between fixtures. The cost is the sixth argument
     * of PunchCostTag. The two comparison pop-ups hold templates with placeholders; the
     * replacement test expects the second one when a card costing 3 is compared with one costing
     * 1.
     */
    private fun card(id: String, name: String, cost: Int, subscribed: Boolean = false) = PunchCard(
        id, name, "", subscribed, null, null, null, 0, 10, 3, "#CCCCCC", "#124F2F", "#CCCCCC", "#124F2F", null, null, true,
        PunchCostTag(null, null, null, "", "*", cost, 3), null, null,
        listOf(
            PunchComparisonPopUp(0, "", "{sourcePunchName} as {targetPunchName}", "#FF0000", null),
            PunchComparisonPopUp(1, "", "{sourcePunchName} for the cheaper {targetPunchName}", "#FF0000", null),
        ),
        null, null,
    )

    @Test
    fun theListShowsTheCardsAndTheSubscribedOne() {
        // Tea is the subscribed card, so the header shows "Tea", while the list still counts both
        // cards (2 items).
        val activity = openScreen(PunchListScreen(PunchListArguments(arrayListOf(card("1", "Coffee", 3), card("2", "Tea", 1, subscribed = true)), arrayListOf())))
        idleMain()
        assertEquals("Tea", activity.findViewById<TextView>(R.id.tvSubscribeName)!!.text.toString())
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recyclerViewEvsaRia)!!.adapter!!.itemCount)
    }

    @Test
    fun theDetailsLoadTheCardFromTheServer() {
        // Only the id "p1" is given; the title and the "3 / 6" counter can only come from the
        // server's data for that card.
        val activity = openScreen(PunchCardDetailsScreen(PunchCardDetailsArguments("p1")))
        idleMain()
        assertEquals("Кофейная карта", activity.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("3 / 6", activity.findViewById<TextView>(R.id.counter)!!.text.toString())
    }

    @Test
    fun aFailedLoadShowsTheServersMessageAndItsRetryLoadsTheCard() {
        // The server is down for the card's details: the punch details' error handler shows its message with a retry.
        val down: (server.Request) -> Response? = { request ->
            if (request.path["id"] == "p1") Response(503, JsonObject().apply { addProperty("id", 503); addProperty("name", "The service is down") }) else null
        }
        // The gate answers 503 only when the request's path id is "p1" and returns null for every
        // other request.
        standIn.server.gates += down
        val activity = openScreen(PunchCardDetailsScreen(PunchCardDetailsArguments("p1")))
        // Searches depth-first through child fragment managers and takes the first MessageFragment
        // whose view exists, because the message may be hosted inside another fragment.
        fun messageIn(fm: FragmentManager): MessageFragment? = fm.fragments.filterIsInstance<MessageFragment>().firstOrNull { it.view != null }
            ?: fm.fragments.firstNotNullOfOrNull { messageIn(it.childFragmentManager) }
        // Idles one main-loop step per round until the message appears; the !! fails the test if
        // the rounds run out first.
        val message = waitRounds().firstNotNullOfOrNull { idleMain(1); messageIn(activity.supportFragmentManager) }!!
        assertEquals("The service is down", message.requireView().findViewById<TextView>(R.id.textDescription)!!.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.drareNoBraveLinView)!!.visibility)
        // The gate must come off before the retry click, or the retry would get the 503 again and
        // the title would never load.
        standIn.server.gates -= down
        message.requireView().findViewById<View>(R.id.buttonPositive)!!.performClick()
        idleMain()
        assertEquals("Кофейная карта", activity.findViewById<TextView>(R.id.title)!!.text.toString())
    }

    @Test
    fun theCardsCostsPickTheComparison() {
        val activity = openScreen(PunchReplacementScreen(PunchReplacementArguments(card("1", "Coffee", 3), card("2", "Tea", 1))))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Coffee for the cheaper Tea", activity.findViewById<TextView>(R.id.textViewDescription)!!.text.toString())
    }

    /**
     * Reads the server's profile area: users keyed by phone, each with a subscriptions array. A
     * missing user or array gives null, which the == true turns into false.
     */
    private fun joined(phone: String, id: String) = standIn.server.state.area("profile").getAsJsonObject("users")
        .getAsJsonObject(phone)?.getAsJsonArray("subscriptions")?.any { it.asString == id } == true

    /** The card details shown last, once loaded with [name]. */
    private fun RootActivity.card(name: String) = supportFragmentManager.all()
        .lastOrNull { it is PunchCardDetailsFragment && it.isAdded && it.view?.findViewById<TextView>(R.id.title)?.text?.toString() == name } as PunchCardDetailsFragment?

    @Test
    fun aCardIsJoinedByItsButtonWhenNoneIs() {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79990002871")
        // The widget's joined card (p2) left for this test: no card is joined.
        val tea = standIn.server.state.area("loyalty").getAsJsonArray("feed").map { it.asJsonObject }.single { it.get("id")?.asString == "w4" }
            .getAsJsonArray("loyaltyObjectsList").map { it.asJsonObject }.single { it.get("id").asString == "p2" }
        // Clears the subscription of card p2 inside the feed's w4 widget; the finally block sets
        // it back so that later tests see the seeded state.
        tea.addProperty("subscribed", false)
        try {
            val activity = openScreen(PunchCardDetailsScreen(PunchCardDetailsArguments("p1")))
            assertTrue(waitFor { activity.card("Кофейная карта") != null })
            val button = activity.findViewById<View>(R.id.progressButtonSubscribePunch)!!
            assertTrue(button.isVisible)
            button.performClick()
            // Passes only once the server's profile for this phone lists p1, that is, once the
            // button's request has reached the server.
            assertTrue(waitFor { joined("79990002871", "p1") })
        } finally {
            tea.addProperty("subscribed", true)
        }
    }
}
