package ru.av.feature.offers

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model2.OffersScreenArguments
import app.model2.OffersTab
import java.time.Duration
import offers.OffersScreen
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.offers.screens.offers.view.OffersFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.openScreen

/** The offers screen, opened by its key on the tab its arguments name: its two tabs, and the open one's empty stub. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OffersScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun opensOnTheActiveTabWithItsEmptyStub() {
        val activity = openScreen(OffersScreen(OffersScreenArguments(OffersTab.ACTIVE)))
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as OffersFragment
        val tabs = fragment.binding.tabBarOffers
        assertEquals(2, tabs.tabCount)
        assertEquals(1, fragment.binding.viewPager.currentPosition)
        val pages = fragment.binding.viewPager.viewPager.getChildAt(0) as RecyclerView
        pages.measure(0, 0); pages.layout(0, 0, 1080, 1920)
        val page = (pages.findViewHolderForAdapterPosition(1) ?: error("no active page")).itemView
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.braveLinOffersTab)!!.visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.recyclerOffersTab)!!.visibility)
    }
}
