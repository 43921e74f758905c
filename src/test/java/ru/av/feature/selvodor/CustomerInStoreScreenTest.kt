package ru.av.feature.selvodor

import android.view.View
import ru.av.vkusomania.startRoot
import androidx.lifecycle.MutableLiveData
import app.di.MainComponentImpl
import app.navigation2.LaunchCommand
import app.navigation2.Navigation
import app.screen.factory2.CustomerInStoreScreen
import order.selvodor.CustomerInStoreScreenArguments
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.orderhistory.screens.list.host.view.OrderListHostFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.signIn

/**
 * The "I am in the shop" screen, opened by its key: no link to open, and "My orders" opens the order history; an order
 * with a success text and no notification time shows the call button, which asks for the order again (the feed's in-store
 * button opens it with a time: FeedScreenTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CustomerInStoreScreenTest {

    /**
     * seededOrders = true gives the shared server its orders; A-404 is the id the test name treats
     * as unknown.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer(seededOrders = true)
    }

    @get:Rule
    val appReset = AppReset()


    @Test
    fun myOrdersOpensTheOrderHistory() {
        val activity = startRoot()
        // The cast to MainComponentImpl reaches its providers; it throws with any other component.
        val graph = (activity.application as App).mainComponent.component() as MainComponentImpl
        standIn.signIn(graph, "79990001133")

        // Order A-1002 with no time and no text, so there is no link to open.
        val screen = CustomerInStoreScreen(CustomerInStoreScreenArguments("A-1002", null, null, 0))
        (activity.effectPublisher.effects as MutableLiveData<Any>)
            .value = LaunchCommand(screen, Navigation(showAnimation = false), emptyList(), true)
        // Lets the root act on the LaunchCommand before the container is read.
        idleMain()
        val view = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!.requireView()
        assertFalse(view.findViewById<View>(R.id.btn_open_link)!!.isEnabled)
        view.findViewById<View>(R.id.btn_my_orders)!!.performClick()
        idleMain()
        // My orders replaces the screen in the root container with the order history host.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderListHostFragment)
    }

    @Test
    fun theCallButtonOfAnOrderTheServerDoesNotKnowShowsTheError() {
        val activity = startRoot()
        standIn.signIn((activity.application as App).mainComponent.component() as MainComponentImpl, "79990001134")
        (activity.effectPublisher.effects as MutableLiveData<Any>).value = LaunchCommand(
            CustomerInStoreScreen(CustomerInStoreScreenArguments("A-404", null, "Your order is at the checkout", 0)), Navigation(showAnimation = false), emptyList(), true,
        )
        idleMain()
        val view = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!.requireView()
        val title = view.findViewById<TextView>(R.id.selvoDorTitleTextView)!!
        assertEquals("Your order is at the checkout", view.findViewById<TextView>(R.id.selvoDorDescriptionTextView)!!.text.toString())
        // With a text and no time, the call button is enabled.
        assertTrue(view.findViewById<View>(R.id.buttonCallStoreWorker)!!.isEnabled)
        view.findViewById<View>(R.id.buttonCallStoreWorker)!!.performClick()
        idleMain()
        // The title view was taken before the click, so the same view must now show the error
        // title.
        assertEquals(activity.getString(R.string.customer_in_store_error_title_text), title.text.toString())
        assertEquals(activity.getString(R.string.customer_in_store_error_description_text), view.findViewById<TextView>(R.id.selvoDorDescriptionTextView)!!.text.toString())
    }

    /**
     * The first commit's provider builds the sheet's view model on the app's one in-store relay: "I got my order" tells it
     * (`DismissEvent`), as anyone who hears the relay would see.
     */
    @Test
    fun gotMyOrderTellsTheAppsInStoreRelay() {
        val activity = startRoot()
        val graph = (activity.application as App).mainComponent.component() as MainComponentImpl
        standIn.signIn(graph, "79990001135")
        val heard = mutableListOf<Any>()
        (graph.customerInStoreEventAcceptorProvider.get().processor as com.jakewharton.rxrelay3.Relay<Any>).subscribe { heard.add(it) }
        // A time 600,000 ms, or ten minutes, in the past.
        val told = java.util.Date(System.currentTimeMillis() - 600_000)
        (activity.effectPublisher.effects as MutableLiveData<Any>).value = LaunchCommand(
            CustomerInStoreScreen(CustomerInStoreScreenArguments("A-1002", told, "Your order is at the checkout", 0)), Navigation(showAnimation = false), emptyList(), true,
        )
        idleMain()
        val view = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!.requireView()
        view.findViewById<View>(R.id.buttonIGotOrder)!!.performClick()
        idleMain()
        // Exactly one event was heard: DismissEvent.
        assertEquals(listOf<Any>(app.none.DismissEvent), heard)
    }
}
