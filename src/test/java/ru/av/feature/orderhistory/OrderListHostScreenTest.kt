package ru.av.feature.orderhistory

import android.os.Looper
import ru.av.vkusomania.startRoot
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.di.MainComponentImpl
import app.navigation2.LaunchCommand
import app.navigation2.Navigation
import app.order.screen.OrderListHostScreen
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.orderhistory.screens.list.host.view.OrderListHostFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.signIn

/** The order history, opened by its key through the root's router: its three tabs, the first listing the signed-in user's orders by day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OrderListHostScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun listsTheOrdersOfTheFirstTabUnderTheirDays() {
        val activity = startRoot()
        val graph = (activity.application as App).mainComponent.component() as MainComponentImpl
        standIn.signIn(graph, "79990001133")

        (activity.effectPublisher.effects as MutableLiveData<Any>)
            .value = LaunchCommand(OrderListHostScreen(), Navigation(showAnimation = false), emptyList(), true)
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }

        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as OrderListHostFragment
        val pager = host.requireView().findViewById<ViewPager2>(R.id.viewPagerOrderList)!!
        assertEquals(3, pager.adapter!!.itemCount)
        val list = host.childFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.ordersRecycler)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Newest first, each day's order under its day: 14, 12 and 10 December.
        assertEquals(6, list.adapter!!.itemCount)
        assertEquals("№ A-1002", list.getChildAt(1).findViewById<TextView>(R.id.textViewOrderNumber)!!.text.toString())
        assertEquals("Магазин на Тверской", list.getChildAt(3).findViewById<TextView>(R.id.shopNameTextView)!!.text.toString())
    }
}
