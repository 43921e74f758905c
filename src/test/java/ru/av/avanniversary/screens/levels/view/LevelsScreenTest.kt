/*
 * Opens LevelsScreen for programme a1 in the App against the class-wide StandInServer, after
 * signing in and subscribing through the loyalty API. One test installs a gate that records each
 * JSON body's type field and lets every request through. It taps the completed level's prize
 * button and checks that a bottom sheet holding a MessageFragment appears before anything is sent.
 * It then confirms and expects exactly one activation request. The other test detaches and
 * reattaches the fragment to rebuild its view, and checks that the cards appear again.
 */
package ru.av.avanniversary.screens.levels.view

import android.view.View
import app.anniversary.tag.PromoSubscribeRequestNetworkData
import app.levels2.LevelsScreenArguments
import app.screen.factory2.LevelsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.vkusomania.texts
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import server.Response

/** The anniversary game's levels: a completed level's prize is asked for, and taken only once confirmed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LevelsScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun aCompletedLevelsPrizeIsTakenOnlyOnceConfirmed() {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        standIn.signIn(graph, "79990001414")
        graph.loyaltyApiProvider.get().subscribeToFeed(PromoSubscribeRequestNetworkData("a1", "SPECIAL_GIFT", emptyList())).blockingGet()
        val joins = mutableListOf<String>()
        // Returning null passes every request on; a type is recorded only for bodies that are JSON
        // objects with a type field.
        val record: (server.Request) -> Response? = { request ->
            request.body?.takeIf { it.isJsonObject }?.asJsonObject?.get("type")?.asString?.let(joins::add)
            null
        }
        standIn.server.gates += record

        val activity = openScreen(LevelsScreen(LevelsScreenArguments("a1"))).also { idleMain() }
        val levels = activity.supportFragmentManager.fragments.last() as LevelsFragment
        val cards = levels.binding.rvList
        // Scrolls to the first card so the completed level is bound and can be found among the
        // children.
        cards.scrollToPosition(0)
        idleMain(5)
        // single() picks the one laid-out card that contains this level's text.
        val completed = (0 until cards.childCount).map { cards.getChildAt(it) }.single { "Новичок" in it.texts() }
        completed.findViewById<View>(R.id.progressButtonTakePrize)!!.performClick()
        idleMain(10)

        // Asked, not yet taken.
        val sheet = levels.childFragmentManager.fragments.filterIsInstance<BaseBottomSheetDialog>().single()
        assertTrue(joins.isEmpty())
        val message = sheet.childFragmentManager.fragments.filterIsInstance<MessageFragment>().single()
        message.requireView().findViewById<View>(R.id.buttonPositive)!!.performClick()
        idleMain()
        // The gate is removed before the assertion, so nothing later is recorded; the list must
        // hold exactly one activation.
        standIn.server.gates -= record
        assertEquals(listOf("SPECIAL_GIFT_ACTIVATE_GIFT"), joins)
    }

    @Test
    fun theLevelsShowAgainWhenTheirViewIsMadeAgain() {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        standIn.signIn(graph, "79990001414")
        graph.loyaltyApiProvider.get().subscribeToFeed(PromoSubscribeRequestNetworkData("a1", "SPECIAL_GIFT", emptyList())).blockingGet()
        val activity = openScreen(LevelsScreen(LevelsScreenArguments("a1"))).also { idleMain() }
        val levels = activity.supportFragmentManager.fragments.last() as LevelsFragment

        // As on a return from the back stack: the view goes and is made again, the fragment stays.
        levels.parentFragmentManager.beginTransaction().detach(levels).commitNow()
        levels.parentFragmentManager.beginTransaction().attach(levels).commitNow()
        idleMain(5)

        // binding is read after the reattach, so it refers to the newly made view.
        val cards = levels.binding.rvList
        cards.scrollToPosition(0)
        idleMain(5)
        assertTrue((0 until cards.childCount).any { "Новичок" in cards.getChildAt(it).texts() })
    }
}
