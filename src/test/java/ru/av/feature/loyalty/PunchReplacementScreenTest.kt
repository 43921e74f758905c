package ru.av.feature.loyalty

import android.os.Looper
import android.widget.TextView
import app.loyalty3.PunchCard
import app.loyalty3.PunchComparisonPopUp
import app.loyalty3.PunchCostTag
import app.zallavex.PunchReplacementScreen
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

/** The punch card replacement sheet, opened by its key, shows the pop-up that the two cards' costs pick, the names put in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PunchReplacementScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    private fun card(id: String, name: String, cost: Int) = PunchCard(
        id, name, "", false, null, null, null, 0, 10, 3, "#CCCCCC", "#124F2F", "#CCCCCC", "#124F2F", null, null, true,
        PunchCostTag(null, null, null, "", "*", cost, 3), null, null,
        listOf(
            PunchComparisonPopUp(0, "", "{sourcePunchName} as {targetPunchName}", "#FF0000", null),
            PunchComparisonPopUp(1, "", "{sourcePunchName} for the cheaper {targetPunchName}", "#FF0000", null),
        ),
        null, null,
    )

    @Test
    fun theCardsCostsPickTheComparison() {
        val activity = openScreen(PunchReplacementScreen(PunchReplacementArguments(card("1", "Coffee", 3), card("2", "Tea", 1))))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Coffee for the cheaper Tea", activity.findViewById<TextView>(R.id.textViewDescription)!!.text.toString())
    }
}
