package ru.av.feature.loyalty

import android.os.Looper
import android.widget.TextView
import app.loyalty3.PunchCard
import app.loyalty3.PunchComparisonPopUp
import app.loyalty3.PunchCostTag
import androidx.recyclerview.widget.RecyclerView
import app.zallavex.DrareNoScreen
import app.zallavex.EvsaRiaScreen
import app.zallavex.PunchReplacementScreen
import punch.arguments.DrareNoArguments
import punch.arguments.EvsaRiaArguments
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

/** The punch card screens, each opened by its key: the list, the details from the stand-in server, the replacement sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PunchCardScreensTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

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
        val activity = openScreen(EvsaRiaScreen(EvsaRiaArguments(arrayListOf(card("1", "Coffee", 3), card("2", "Tea", 1, subscribed = true)), arrayListOf())))
        idleMain()
        assertEquals("Tea", activity.findViewById<TextView>(R.id.tvSubscribeName)!!.text.toString())
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recyclerViewEvsaRia)!!.adapter!!.itemCount)
    }

    @Test
    fun theDetailsLoadTheCardFromTheServer() {
        val activity = openScreen(DrareNoScreen(DrareNoArguments("p1")))
        idleMain()
        assertEquals("Кофейная карта", activity.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("3 / 6", activity.findViewById<TextView>(R.id.counter)!!.text.toString())
    }

    @Test
    fun theCardsCostsPickTheComparison() {
        val activity = openScreen(PunchReplacementScreen(PunchReplacementArguments(card("1", "Coffee", 3), card("2", "Tea", 1))))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Coffee for the cheaper Tea", activity.findViewById<TextView>(R.id.textViewDescription)!!.text.toString())
    }
}
