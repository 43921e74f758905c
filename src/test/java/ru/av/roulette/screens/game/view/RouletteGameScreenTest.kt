package ru.av.roulette.screens.game.view

import android.view.View
import android.widget.TextView
import app.loyalty.LoyaltyType
import app.model2.RouletteGameHostScreenArguments
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import promo.RouletteSubscriber
import roulette.screens2.RouletteGameScreen
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn

/** The roulette game page: a joined roulette's attempts from the stand-in server, and a spin that spends one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RouletteGameScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun theSpinButtonSpendsAnAttempt() {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        standIn.signIn(graph, "79990002244")
        // blockingGet waits for the join to finish, so the screen's first load already finds r1
        // joined with its one attempt.
        RouletteSubscriber(graph.loyaltyApiProvider.get(), graph.rouletteRepositoryProvider.get())("r1", LoyaltyType.ROULETTE, emptySet()).blockingGet()

        val activity = openScreen(RouletteGameScreen(RouletteGameHostScreenArguments("r1", 0, 0, "Игра", "Об акции", 0)))
        idleMain()
        val page = activity.findViewById<View>(R.id.rouletteWheelView)!!.rootView
        assertEquals("1", page.findViewById<TextView>(R.id.attemptsCount)!!.text.toString())

        page.findViewById<View>(R.id.tvButtonText)!!.performClick()
        // There are 120 rounds, each of 50 ms looper time plus a 20 ms sleep, so the spin's
        // request has time to reach the server and its answer time to come back.
        idleMain(120)
        assertEquals("0", page.findViewById<TextView>(R.id.attemptsCount)!!.text.toString())
        val spins = standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject("79990002244").getAsJsonObject("rouletteSpins")
        assertEquals(1, spins.get("r1").asInt)
    }
}
