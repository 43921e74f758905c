package ru.av.roulette.screens.host.view

import android.view.View
import android.widget.TextView
import app.model2.RouletteHostScreenArguments
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import roulette.screens2.RouletteHostScreen
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import ru.av.roulette.screens.game.view.RouletteGameHostFragment
import ru.av.roulette.screens.info.view.RouletteInfoFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.vkusomania.all
import ru.av.vkusomania.waitFor

/** The roulette host: joining a roulette opens its game, whose spin spends an attempt on the stand-in server and shows the prize won. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RouletteHostScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** Joining is not open to a guest: the join button opens the sign-in. */
    @Test
    fun aGuestsJoinOpensTheSignIn() {
        val activity = openScreen(RouletteHostScreen(RouletteHostScreenArguments("r1")))
        idleMain()
        activity.findViewById<TextView>(R.id.buttonDalveBexFooterAction)!!.performClick()
        assertTrue(waitFor { activity.supportFragmentManager.all().any { it is ru.av.feature.auth.screens.auth.view.AuthFragment } })
    }

    /** The loaded details open their child screen (the info, for a roulette not joined) in the main thread's turn, not on the worker that loads them. */
    @Test
    fun theDetailsOpenTheirChildScreenOnTheMainThread() {
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        val activity = openScreen(RouletteHostScreen(RouletteHostScreenArguments("r1")))
        idleMain()
        val children = activity.supportFragmentManager.fragments.single { it is RouletteHostFragment }.childFragmentManager
        // The worker loads the details while the main thread takes no turn: nothing may open meanwhile.
        val end = System.currentTimeMillis() + 3_000
        var opened = false
        while (!opened && System.currentTimeMillis() < end) {
            io.triggerActions()
            opened = children.executePendingTransactions() || children.fragments.isNotEmpty()
            Thread.sleep(20)
        }
        assertFalse(opened)
        assertTrue(waitFor { io.triggerActions(); children.fragments.any { it is RouletteInfoFragment } })
    }

    @Test
    fun joiningOpensTheGameAndASpinSpendsAnAttemptOnAPrize() {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        standIn.signIn(graph, "79990002255")
        val activity = openScreen(RouletteHostScreen(RouletteHostScreenArguments("r1")))
        idleMain()
        val join = activity.findViewById<TextView>(R.id.buttonDalveBexFooterAction)!!
        assertEquals("Участвовать", join.text.toString())

        join.performClick()
        idleMain(120)
        val profile = standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject("79990002255")
        assertTrue(profile.getAsJsonArray("subscriptions").any { it.asString == "r1" })
        val page = activity.findViewById<View>(R.id.rouletteWheelView)!!.rootView
        val host = activity.supportFragmentManager.fragments.single { it is RouletteHostFragment }
        assertTrue(host.childFragmentManager.fragments.single() is RouletteGameHostFragment)
        assertEquals("1", page.findViewById<TextView>(R.id.attemptsCount)!!.text.toString())

        page.findViewById<View>(R.id.tvButtonText)!!.performClick()
        idleMain(120)
        assertEquals(1, profile.getAsJsonObject("rouletteSpins").get("r1").asInt)
        assertEquals("0", page.findViewById<TextView>(R.id.attemptsCount)!!.text.toString())
        idleMain(100)
        // The wheel stops on the prize won, whose sheet opens over the game.
        assertTrue(host.childFragmentManager.fragments.any { it is BaseBottomSheetDialog })
    }
}
