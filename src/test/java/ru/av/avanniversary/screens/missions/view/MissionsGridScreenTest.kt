/*
 * Robolectric tests of the missions grid for programme "a1". One test signs a phone in and joins
 * it to the programme through the loyalty API, then checks the grid's two rows, their completed
 * checks, and that tapping a row puts another fragment on top. The other opens the grid with no
 * subscription and expects no rows, and expects the bar's start button to remove the grid. The
 * server rule is shared by the whole class, while AppReset wraps each test.
 */
package ru.av.avanniversary.screens.missions.view

import android.view.View
import ru.av.vkusomania.texts
import androidx.recyclerview.widget.RecyclerView
import app.anniversary.navigation.MissionsGridScreen
import app.anniversary.tag.PromoSubscribeRequestNetworkData
import app.model2.AvAnniversaryDetailsScreenArguments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import org.robolectric.RuntimeEnvironment

/** The anniversary game's missions grid: the joined programme's missions from the stand-in server; a mission opens its details, the bar's back leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MissionsGridScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * Opens the grid for programme "a1" and drains the main looper, so the first load has reached
     * the list before the caller asserts.
     */
    private fun openGrid() = openScreen(MissionsGridScreen(AvAnniversaryDetailsScreenArguments("a1"))).also { idleMain() }

    @Test
    fun aJoinedProgrammesMissionsShowAndAMissionOpensItsDetails() {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        standIn.signIn(graph, "79990001212")
        // Joins "a1" before the grid opens, so the grid's first load already sees the
        // subscription; blockingGet waits for the server's reply.
        graph.loyaltyApiProvider.get().subscribeToFeed(PromoSubscribeRequestNetworkData("a1", "SPECIAL_GIFT", emptyList())).blockingGet()

        val activity = openGrid()
        val grid = activity.findViewById<RecyclerView>(R.id.rvList)!!
        assertEquals(2, grid.adapter!!.itemCount)
        // The grid's texts are the assertion message, so a failure shows what the grid did hold.
        assertTrue(grid.texts().toString(), grid.texts().containsAll(listOf("Купите молоко", "Закажите доставку")))
        // The completed mission shows its check, the other not.
        val checks = (0 until 2).map { grid.getChildAt(it).findViewById<View>(R.id.viewAnniversaryMissionCompletedCheck)!!.visibility }
        // getChildAt follows the laid-out order, so this also expects the completed mission in row
        // 0.
        assertEquals(listOf(View.VISIBLE, View.GONE), checks)

        grid.getChildAt(0).performClick()
        // The details open asynchronously, so the looper is drained before the top fragment is
        // read.
        idleMain(10)
        // Only checks that something other than the grid is now on top, not which screen it is.
        assertFalse(activity.supportFragmentManager.fragments.last() is MissionsGridFragment)
    }

    @Test
    fun aProgrammeNotJoinedHasNoMissionsAndBackLeavesTheGrid() {
        val activity = openGrid()
        // Without a subscription, the grid's adapter has no rows.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rvList)!!.adapter!!.itemCount)

        activity.findViewById<View>(R.id.imageViewStartElement)!!.performClick()
        idleMain(10)
        // A fragment still being removed stays in the fragments list, so only an added,
        // non-removing grid fails the check.
        assertFalse(activity.supportFragmentManager.fragments.any { it is MissionsGridFragment && it.isAdded && !it.isRemoving })
    }
}
