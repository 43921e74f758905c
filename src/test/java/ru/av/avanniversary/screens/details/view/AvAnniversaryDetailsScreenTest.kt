/*
 * Runs the App against the class-wide StandInServer. join() signs a user in and subscribes them to
 * programme a1 as SPECIAL_GIFT, so the screens load in their joined state. Tests enter through
 * PromoDetailsScreen or AvAnniversaryDetailsScreen and read the RecyclerView's texts. They press
 * the level button to reach LevelsFragment, and tap a mission to reach its PromoDetailsFragment.
 * Another test blocks the details request with a server gate to get the error stub, then removes
 * the gate before retrying.
 */
package ru.av.avanniversary.screens.details.view

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.anniversary.navigation.AvAnniversaryDetailsScreen
import app.anniversary.tag.PromoSubscribeRequestNetworkData
import app.model2.AvAnniversaryDetailsScreenArguments
import app.model2.Promo
import promo.details.screen.PromoDetailsScreen
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.avanniversary.screens.levels.view.LevelsFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.vkusomania.texts
import ru.av.widgets.emptystubview.BraveLinView
import server.Response
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment
import ru.av.vkusomania.all
import ru.av.vkusomania.waitFor
import android.view.ViewGroup

/** The anniversary game's details: the joined programme's promo hands over to its rows from the stand-in server; the level button opens the levels; a failed load shows the stub whose retry loads again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AvAnniversaryDetailsScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * Both calls finish before the screen opens: the sign-in goes through the graph, and
     * blockingGet waits for the subscription.
     */
    private fun join() {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        standIn.signIn(graph, "79990001313")
        graph.loyaltyApiProvider.get().subscribeToFeed(PromoSubscribeRequestNetworkData("a1", "SPECIAL_GIFT", emptyList())).blockingGet()
    }

    @Test
    fun theJoinedProgrammesPromoHandsOverToItsDetailsWhoseLevelButtonOpensTheLevels() {
        join()
        // The loyalty feed opens any object by the promo screen, which hands a joined game over to its details.
        val activity = openScreen(PromoDetailsScreen(Promo("a1", false))).also { idleMain() }
        // The last fragment must be the anniversary details, not the promo screen that was opened.
        assertTrue(activity.supportFragmentManager.fragments.last() is AvAnniversaryDetailsFragment)
        val list = activity.findViewById<RecyclerView>(R.id.avRecyclerViewAnniversaryDetailsContent)!!
        assertTrue(list.texts().toString(), list.texts().contains("Уровень 1"))

        // The level button follows the progress (the fourth row).
        val levelButton = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<Button>(R.id.button) }.single()
        assertEquals("Уровни и призы", levelButton.text.toString())
        levelButton.performClick()
        idleMain()

        val levels = activity.supportFragmentManager.fragments.last() as LevelsFragment
        val cards = levels.requireView().findViewById<RecyclerView>(R.id.rvList)!!
        assertEquals(View.VISIBLE, cards.visibility)
        assertEquals(3, cards.adapter!!.itemCount)
        // The carousel starts at the current level.
        assertTrue(cards.texts().toString(), cards.texts().containsAll(listOf("Знаток", "Кофе в подарок")))
    }

    @Test
    fun aFailedLoadShowsTheStubWhoseRetryLoadsAgain() {
        join()
        // The gate answers 503 to requests whose path id is a1 and returns null for all others,
        // letting them through to the server.
        val down: (server.Request) -> Response? = { if (it.path["id"] == "a1") Response(503, JsonObject()) else null }
        standIn.server.gates += down
        val activity = openScreen(AvAnniversaryDetailsScreen(AvAnniversaryDetailsScreenArguments("a1"))).also { idleMain() }
        val stub = activity.findViewById<BraveLinView>(R.id.braveLinViewAnniversaryDetails)!!
        assertEquals(View.VISIBLE, stub.visibility)

        // The gate is removed before the retry, so the second load succeeds.
        standIn.server.gates -= down
        stub.binding.buttonAction.performClick()
        idleMain()
        assertEquals(View.GONE, stub.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.avRecyclerViewAnniversaryDetailsContent)!!.visibility)
    }

    @Test
    fun aMissionOpensItsDetails() {
        join()
        val activity = openScreen(AvAnniversaryDetailsScreen(AvAnniversaryDetailsScreenArguments("a1"))).also { idleMain() }
        val list = activity.findViewById<RecyclerView>(R.id.avRecyclerViewAnniversaryDetailsContent)!!
        // A depth-first search for the first TextView whose text equals the given string.
        fun View.find(text: String): View? = if (this is android.widget.TextView && this.text.toString() == text) this
            else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(text) } }
        // Measuring and laying out at 1080 by 8000 makes the RecyclerView bind rows far down the
        // list, not just the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        var mission = list.find("Купите молоко")!!
        // The click goes to the nearest clickable ancestor of the matching text.
        while (!mission.isClickable) mission = mission.parent as View
        mission.performClick()
        // Returns the texts of the first PromoDetailsFragment that has a view, or an empty list
        // until one exists.
        val details = { activity.supportFragmentManager.all().filterIsInstance<PromoDetailsFragment>().firstOrNull { it.view != null }?.requireView()?.texts().orEmpty() }
        // waitFor's result is asserted, and the message shows which texts were found.
        assertTrue(details().toString(), waitFor { "Купите любое молоко в доставке или в магазине" in details() })
    }
}
