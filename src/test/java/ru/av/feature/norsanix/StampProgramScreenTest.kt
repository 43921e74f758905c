/*
 * These tests open StampProgramScreen for program "s1" through openScreen and check what taps on
 * it lead to. In the two signed-in tests the user's profile is fetched before the screen opens.
 * One test reads the rows and opens a carousel product's StampProductDetailsFragment. Another taps
 * the balance and expects BonusStatisticsHostFragment on page index 1. The guest test skips
 * sign-in and only checks that the header row appears.
 */
package ru.av.feature.norsanix

import android.view.View
import ru.av.vkusomania.texts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.model2.StampProgramScreenArguments
import app.norsanix.navigation.StampProgramScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.productdetails.screens.stampproductdetails.view.StampProductDetailsFragment
import ru.av.feature.telretec.screens.host.view.BonusStatisticsHostFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.all
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.signIn
import org.robolectric.RuntimeEnvironment
import ru.av.vkusomania.openScreen

/** The stamp program's screen, opened by its key: its rows from the stand-in server; a product of its carousel opens the product's stamp details; the balance card opens the statistics' stamp page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StampProgramScreenTest {
    /**
     * One server is shared by the whole class; each signed-in test uses its own phone.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun theProgramShowsItsRowsAndAProductOpensItsStampDetails() {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        standIn.signIn(graph, "79990007701")
        // blockingGet waits until the profile has been fetched, so the screen starts with this
        // user's data already loaded.
        graph.userProfileRepositoryProvider.get().observeUserProfile().blockingGet()
        val activity = openScreen(StampProgramScreen(StampProgramScreenArguments("s1")))
        idleMain()
        // This is the screen's own list. Its four items match the rows built by hand in
        // StampProgramDetailsTest.
        val list = activity.findViewById<RecyclerView>(R.id.stampProgramContent)!!
        assertEquals(4, list.adapter!!.itemCount)
        assertTrue(list.texts().containsAll(listOf("Наклейки за покупки", "Товары за наклейки")))
        // The carousel holds the program's product from the server; a tap opens its stamp details as a sheet.
        val carousel = list.findViewById<RecyclerView>(R.id.stampProductCarouselRecyclerView)!!
        // The first text of the carousel's first child is the product's title.
        assertEquals("Сковорода за наклейки", carousel.getChildAt(0).texts().first())
        carousel.getChildAt(0).performClick()
        idleMain()
        // single() fails if no StampProductDetailsFragment was opened, or if more than one was.
        val details = activity.supportFragmentManager.all().filterIsInstance<StampProductDetailsFragment>().single()
        val texts = details.requireView().texts()
        assertTrue(texts.containsAll(listOf("Сковорода за наклейки", "Скидка 50%", "Сковорода 24 см с антипригарным покрытием")))
    }

    @Test
    fun theBalanceCardOpensTheStatisticsAtTheStampPage() {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        standIn.signIn(graph, "79990007702")
        graph.userProfileRepositoryProvider.get().observeUserProfile().blockingGet()
        val activity = openScreen(StampProgramScreen(StampProgramScreenArguments("s1")))
        idleMain()
        activity.findViewById<View>(R.id.stampBalanceView)!!.performClick()
        idleMain()
        // Only an added host counts; fragments that were found but not added are skipped.
        val host = activity.supportFragmentManager.all().filterIsInstance<BonusStatisticsHostFragment>().single { it.isAdded }
        // currentItem 1 is the pager's second page, the one the test name calls the stamp page.
        assertEquals(1, host.binding.viewPagerTelreTecHost.currentItem)
    }

    @Test
    fun aGuestsProgramOpensAtOnce() {
        // No one has asked the server for the points: the program opens with no stamps.
        val activity = openScreen(StampProgramScreen(StampProgramScreenArguments("s1")))
        idleMain()
        assertTrue(activity.findViewById<RecyclerView>(R.id.stampProgramContent)!!.texts().contains("Наклейки за покупки"))
    }
}
