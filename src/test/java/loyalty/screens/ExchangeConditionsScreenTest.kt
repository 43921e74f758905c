/*
 * Checks the exchange conditions screen, which reads both exchange directions from the "loyalty"
 * area of the StandInServer state and joins them into one description. The second test removes one
 * direction from that shared state and puts it back, which must happen in finally, because the
 * server is a class rule and the next test would otherwise load conditions with one direction
 * missing.
 */
package loyalty.screens

import ru.av.vkusomania.waitRounds
import android.os.Looper
import android.widget.TextView
import loyalty.screens.factories.ExchangeConditionsScreen
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.loyalty.screens.exchangeconditions.view.ExchangeConditionsFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import analytics.AnalyticsManager

/** The bonus/miles exchange conditions, opened by their key: both directions' conditions from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ExchangeConditionsScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * Reads the description view, which holds both directions' conditions as one text.
     */
    private fun conditionsText(activity: android.app.Activity) =
        activity.findViewById<TextView>(R.id.description)!!.text.toString()

    @Test
    fun theScreenShowsBothDirectionsConditions() {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79990006611")
        val activity = openScreen(ExchangeConditionsScreen())
        idleMain()
        assertEquals(
            "Мили обмениваются на бонусы: 1 бонус за 2 мили.\n\nБонусы обмениваются на мили: 1 миля за 3 бонуса.",
            conditionsText(activity),
        )
    }

    @Test
    fun aDirectionTheServerRefusesShowsItsAnswerAndTheRetryLoadsAgain() {
        // Error reports go to AppMetrica, which its placeholder key leaves unactivated here, so its reportError throws.
        AnalyticsManager.errorListeners.clear()
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79990006612")
        val exchange = standIn.server.state.area("loyalty").getAsJsonObject("exchange")
        // Keeps the removed element so that the same object can be put back.
        val bonusesToMiles = exchange.remove("BONUSES_TO_MILES")
        try {
            val activity = openScreen(ExchangeConditionsScreen())
            var message: MessageFragment? = null
            // Polls over waitRounds: each round drains the main looper and then follows root
            // fragment, child sheet by tag, then message by content id. The loop stops once the
            // message has a view. The sleep gives background loading time between rounds.
            for (i in waitRounds()) {
                shadowOf(Looper.getMainLooper()).idle()
                val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as ExchangeConditionsFragment?
                val sheet = screen?.childFragmentManager?.findFragmentByTag("MessageFragment") as BaseBottomSheetDialog?
                message = sheet?.childFragmentManager?.findFragmentById(R.id.bottomSheetContent) as MessageFragment?
                if (message?.view != null) break
                Thread.sleep(50)
            }
            assertEquals("Нет условий обмена для BONUSES_TO_MILES",
                message!!.requireView().findViewById<TextView>(R.id.textDescription)!!.text.toString())
            // The failed direction also leaves the description empty, so the other direction is
            // not shown alone.
            assertEquals("", conditionsText(activity))
            exchange.add("BONUSES_TO_MILES", bonusesToMiles)
            // The positive button reloads only after the condition was put back, so the second
            // load succeeds.
            message.binding.buttonPositive.performClick()
            idleMain()
            assertEquals(true, conditionsText(activity).endsWith("1 миля за 3 бонуса."))
        } finally {
            // The condition goes back here only if the test failed before the add above, since
            // adding it twice would replace the entry.
            if (!exchange.has("BONUSES_TO_MILES")) exchange.add("BONUSES_TO_MILES", bonusesToMiles)
        }
    }
}
