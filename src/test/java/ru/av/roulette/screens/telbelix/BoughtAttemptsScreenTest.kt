/*
 * Signs a phone in, joins roulette r1 and puts 120 points on its server profile, then opens the
 * attempts' purchase screen, which offers an attempt for 50. One tap on the buy button must leave
 * 120 − 50 = 70 points on the server, two attempts for r1 in the repository's memory, and the same
 * 70 in the profile repository's points.
 */
package ru.av.roulette.screens.telbelix

import android.view.View
import android.widget.TextView
import app.game.SubscribedState
import app.loyalty.LoyaltyType
import app.model2.RouletteHostScreenArguments
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import promo.RouletteSubscriber
import roulette.screens2.BoughtAttemptsScreen
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn

/** The attempts' purchase of a joined roulette: the offer from the stand-in server, and a purchase that spends the points and adds an attempt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class BoughtAttemptsScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun buyingAnAttemptSpendsThePointsAndAddsAnAttemptAndTheBalanceFollows() {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        standIn.signIn(graph, "79990002233")
        RouletteSubscriber(graph.loyaltyApiProvider.get(), graph.rouletteRepositoryProvider.get())("r1", LoyaltyType.ROULETTE, emptySet()).blockingGet()
        val points = standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject("79990002233").getAsJsonObject("points")
        // This is enough for one purchase at the 50 the screen shows.
        points.addProperty("bonusAmount", 120)
        // blockingGet runs r1's details load through the repository to its end before the screen
        // opens.
        graph.rouletteRepositoryProvider.get().loadPromoDetails("r1").blockingGet()

        val activity = openScreen(BoughtAttemptsScreen(RouletteHostScreenArguments("r1")))
        idleMain()
        val screen = activity.findViewById<View>(R.id.buttonBuy)!!.rootView
        assertEquals("50", screen.findViewById<TextView>(R.id.textViewAmount)!!.text.toString())
        val buy = screen.findViewById<View>(R.id.buttonBuy)!!
        assertEquals(View.VISIBLE, buy.visibility)

        buy.performClick()
        idleMain()
        assertEquals(70, points.get("bonusAmount").asInt)
        // The memory source keeps a map by roulette id, and the cast fails the test if r1 is in
        // any state other than SubscribedState. The two attempts are the one that joining gives,
        // as the game screen's test shows, plus the one bought.
        val details = graph.rouletteRepositoryProvider.get().rouletteMemorySource.processor.value!!["r1"] as SubscribedState
        assertEquals(2, details.game.currentAttempts)
        // The points the loyalty tab shows are what the purchase left.
        assertEquals(70, graph.userProfileRepositoryProvider.get().memorySource.userPointsProcessor.value!!.bonusBalance)
    }
}
