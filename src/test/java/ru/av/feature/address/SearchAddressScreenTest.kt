/*
 * Drives the address search through RootActivity under Robolectric, against a StandInServer that
 * the whole class shares. Each test signs a user in, opens screens through the router, then pumps
 * the main looper until the search's list or description shows the state it expects.
 * searchOverDelivery is the shared path: it marks a saved address as selected, stacks the search
 * over the delivery screen and types a query. It returns once rows of a real answer or the empty
 * message appear, or once its rounds run out. The server outlives each test, so every test uses
 * its own phone number.
 */
package ru.av.feature.address

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.screens.SearchAddressScreen
import app.screen.args.AddressArguments
import app.screen.args.DeliveryScreenArguments
import app.selection2.OnAddressSelected
import app.user.model.UserAddress
import delivery.navigation.DeliveryScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.address.screens.search.view.SearchAddressAdapter
import ru.av.feature.address.screens.search.view.SearchAddressFragment
import address.ui.SavedAddressHintUiModel
import ru.av.feature.deliverytypes.screens.delivery.view.DeliveryFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.waitFor
import savedaddressesdi.SavedAddressesComponentImpl

/** The address search over the delivery screen: typed text shows the known addresses, and the one picked goes back as the delivery address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SearchAddressScreenTest {

    /**
     * Class rule: one server starts before the first test and serves them all, so state written in
     * one test is still there in the next.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    /**
     * Per-test rule, applied around every test method, while the server above stays up for the
     * whole class.
     */
    @get:Rule
    val appReset = AppReset()

    /**
     * The fragment now in the root container; the non-null assertion throws if the container is
     * empty.
     */
    private fun RootActivity.top() = supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!

    /** Opens the delivery screen for [phone]'s first saved address, then the address search over it, and types [query]. */
    private fun searchOverDelivery(phone: String, query: String): RootActivity {
        val activity = standIn.startSignedInWithTwoAddresses(phone)
        val profile = (activity.application as App).graph.userProfileRepositoryProvider.get()
        val saved: List<UserAddress> = profile.getUserAddresses(true).blockingFirst()
        // Hands the first saved address to the selection events as if the user had picked it,
        // before the delivery screen opens; saved[0] throws if the user has no saved addresses.
        SavedAddressesComponentImpl.addressesSelectionEvents.handleEvent(OnAddressSelected(saved[0]))
        activity.open(DeliveryScreen(DeliveryScreenArguments(postponedProductInfo = null)))
        idleMain()
        activity.open(SearchAddressScreen(AddressArguments(null, null, null)))
        idleMain()
        // The search must sit on top of the delivery screen, which stays underneath to receive the
        // pick.
        assertTrue(activity.top() is SearchAddressFragment)
        val view = activity.top().requireView()
        view.findViewById<EditText>(R.id.searchEditText)!!.setText(query)
        // The search waits for a second of quiet typing, then asks the map search (the stand-in server): wait for its answer.
        val list = view.findViewById<RecyclerView>(R.id.addressRecyclerView)!!
        val description = view.findViewById<TextView>(R.id.descriptionTextView)!!
        // Bounds the wait: with the check below, the loop body runs at most 61 times, after which
        // the method returns whatever is shown and the caller's assertions decide.
        var rounds = 0
        // Until the answer shows: rows with no saved addresses' hint (those are the blank query's), or a message of no result.
        do idleMain(10) while (rounds++ < 60 && description.text.toString() != activity.getString(R.string.search_address_empty_data_message) &&
            (list.adapter as? SearchAddressAdapter)?.currentList?.let { rows -> rows.isNotEmpty() && rows.none { it is SavedAddressHintUiModel } } != true)
        return activity
    }

    @Test
    fun aPickedSuggestionBecomesTheDeliveryAddress() {
        val activity = searchOverDelivery("79990001301", "Ленинский 30")
        val list = activity.top().requireView().findViewById<RecyclerView>(R.id.addressRecyclerView)!!
        // Measures the list and lays it out at 1080 by 4000 so its rows exist as child views and
        // getChildAt(0) is the first row.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals("Москва, Ленинский проспект, 30", list.getChildAt(0).findViewById<TextView>(R.id.addressTitle)!!.text.toString())

        // A click on the first suggestion should close the search and set that address on the
        // delivery screen beneath it.
        list.getChildAt(0).performClick()
        idleMain(60)

        assertTrue(activity.top() is DeliveryFragment)
        assertEquals("Москва, Ленинский проспект, 30", activity.top().requireView().findViewById<TextView>(R.id.addressTextView)!!.text.toString())
    }

    /** Opened with no text, the search lists the user's saved addresses under their hint. */
    @Test
    fun aBlankSearchListsTheSavedAddresses() {
        val activity = standIn.startSignedInWithTwoAddresses("79990001303")
        activity.open(SearchAddressScreen(AddressArguments(null, null, null)))
        idleMain()
        val view = { activity.top().requireView() }
        val rows = { (view().findViewById<RecyclerView>(R.id.addressRecyclerView)!!.adapter as? SearchAddressAdapter)?.currentList.orEmpty() }
        val failed = { view().findViewById<TextView>(R.id.descriptionTextView)!!.text.toString() == activity.getString(R.string.search_address_error_message) }
        // The wait also ends on the error message, so a failed load stops early and the assertions
        // below fail with a visible cause; three rows means the hint and two more.
        assertTrue(waitFor { rows().size == 3 || failed() })
        assertTrue(rows().firstOrNull() is SavedAddressHintUiModel)
        assertEquals(3, rows().size)
    }

    @Test
    fun anUnknownAddressShowsNothingFound() {
        val activity = searchOverDelivery("79990001302", "Несуществующая 99")
        val view = activity.top().requireView()
        // Checked right after the helper returns, whose loop stops on this same message.
        assertEquals(activity.getString(R.string.search_address_empty_data_message), view.findViewById<TextView>(R.id.descriptionTextView)!!.text.toString())
    }
}
