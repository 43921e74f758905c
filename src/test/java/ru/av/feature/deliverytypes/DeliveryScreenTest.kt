/*
 * Robolectric tests of the delivery screen for a signed-in user with two saved addresses. The
 * first test builds the saved list itself: it stores the old time-slot toggle off, then runs the
 * same providers the app uses, blocking on an IO thread. It posts the first address as the
 * selection, opens DeliveryScreen and checks the address and the "time required" text. It then
 * swaps in the second address through the saved list. The second test goes from the delivery map's
 * bookmark to the saved list, picks the second address, applies it and expects the delivery screen
 * to show "Арбат".
 */
package ru.av.feature.deliverytypes

import android.view.View
import ru.av.feature.address.startSignedInWithTwoAddresses
import ru.av.vkusomania.startRoot
import ru.av.vkusomania.waitFor
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.CustomerAddressApi
import app.screen.args.DeliveryScreenArguments
import app.selection2.OnAddressSelected
import delivery.navigation.DeliveryScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.address.screens.saved.view.SavedAddressesFragment
import ru.av.feature.deliverytypes.screens.delivery.view.DeliveryFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.signIn
import savedaddressesdi.SavedAddressesComponentImpl
import address.selection2.AddressSelectionViewModel
import androidx.lifecycle.ViewModelProvider
import app.screen.args.Delivery
import app.screen.args.DeliveryTypesHostScreenArguments
import delivery.navigation.DeliveryTypesHostScreen
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.vkusomania.all

/** The delivery screen, opened by its key after an address is chosen, or by the delivery map's apply button: it shows the address, asks for a time, and takes another address from the saved ones. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeliveryScreenTest {

    /**
     * Shared by both tests, as a class rule must be static.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun showsTheChosenAddressAndTakesAnotherFromTheSavedOnes() {
        val phone = "79990001188"
        val activity = standIn.startSignedInWithTwoAddresses(phone)
        val graph = (activity.application as App).graph
        // The old time-slot API's toggle, stored off as the start stores the region's toggles.
        val stored = listOf(feature.toggle.FeatureToggleDatabaseModel(features.FeatureToggle.TIMESLOTS_OLD_API, false))
        (app.featuretoggles.data.FeatureTogglesMapper(graph.featureToggleRepositoryProvider.get(), 1).apply(stored) as io.reactivex.rxjava3.core.Completable)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingAwait()
        // Reads the toggle just written through the same repository.
        val toggles = featuretoggle.IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get())
        val profile = graph.userProfileRepositoryProvider.get()
        // refresh = true asks for fresh data; blockingGet makes the test thread wait for the IO
        // scheduler's result, so saved[0] and saved[1] follow the server's order.
        val saved = app.delivery7.SavedAddressesProvider(app.delivery7.GetSavedAddressesUseCaseImpl(profile, toggles),
            app.delivery7.GetSavedDeliveryAddressesUseCase(profile), graph.authRepositoryProvider.get(), toggles)
            .getSavedAddresses(refresh = true).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet()

        // The map hands its choice on before it opens the delivery screen.
        SavedAddressesComponentImpl.addressesSelectionEvents.handleEvent(OnAddressSelected(saved[0]))
        // No product is waiting to be added, so the screen opens for the address alone.
        activity.open(DeliveryScreen(DeliveryScreenArguments(postponedProductInfo = null)))
        idleMain()

        // Looked up again on each call, because each navigation replaces the fragment in the root
        // container.
        fun top() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!
        assertTrue(top() is DeliveryFragment)
        var view = top().requireView()
        assertEquals(saved[0].addressFirstLine, view.findViewById<TextView>(R.id.addressTextView)!!.text.toString())
        // No slot is chosen yet, so the time card shows the "time slot required" text.
        assertEquals(activity.getString(R.string.delivery_fragment_timeslot_required_text), view.findViewById<TextView>(R.id.timeTextView)!!.text.toString())

        // The address card opens the saved addresses; the tapped one comes back as the choice.
        view.findViewById<View>(R.id.cardViewAddress)!!.performClick()
        idleMain()
        assertTrue(top() is SavedAddressesFragment)
        val list = top().requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // An unlaid RecyclerView has no child views; measuring and laying it out at 1080×4000
        // binds both rows, so getChildAt(1) is not null.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Row 1 is the second saved address; its select area returns it as the choice.
        list.getChildAt(1).findViewById<View>(R.id.selectArea)!!.performClick()
        idleMain()

        assertTrue(top() is DeliveryFragment)
        view = top().requireView()
        assertEquals(saved[1].addressFirstLine, view.findViewById<TextView>(R.id.addressTextView)!!.text.toString())
        // Confirms that the second address is the Arbat one, which the second test's checks rely
        // on.
        assertTrue(saved[1].formattedAddress.contains("Арбат"))
    }

    /** The delivery map, as the delivery types open it: its bookmark opens the saved addresses, the one tapped there moves the
     *  map, and the map's apply button opens the delivery screen with that address. */
    @Test
    fun theDeliveryMapsApplyOpensItWithTheAddressChosenOnTheMap() {
        val activity = standIn.startSignedInWithTwoAddresses("79990283021")
        activity.open(DeliveryTypesHostScreen(DeliveryTypesHostScreenArguments(Delivery())))
        // Only a map fragment whose view exists is taken, since the manager can hold one without a
        // view.
        val map = { activity.supportFragmentManager.all().filterIsInstance<DeliveryTypesMapFragment>().firstOrNull { it.view != null } }
        waitFor { map() != null }
        map()!!.requireView().findViewById<View>(R.id.buttonBookmark)!!.performClick()
        // Each call lays the list out again, so childCount follows the adapter as the rows load.
        val saved = { activity.supportFragmentManager.all().filterIsInstance<SavedAddressesFragment>().firstOrNull { it.view != null }
            ?.requireView()?.findViewById<RecyclerView>(R.id.recyclerView)?.apply { measure(0, 0); layout(0, 0, 1080, 4000) } }
        waitFor { (saved()?.childCount ?: 0) == 2 }
        saved()!!.getChildAt(1).findViewById<View>(R.id.selectArea)!!.performClick()
        // ViewModelProvider on the map fragment returns that fragment's own view model, so this
        // reads the selection the map now holds.
        val chosen = { ViewModelProvider(map()!!)[AddressSelectionViewModel::class.java].lifecycle.value?.deliveryUiModel?.selectedAddress }
        waitFor { chosen()?.formattedAddress?.contains("Арбат") == true }

        // Apply must open the delivery screen with the address chosen on the map.
        map()!!.requireView().findViewById<View>(R.id.progressButtonApply)!!.performClick()
        val delivery = { activity.supportFragmentManager.all().filterIsInstance<DeliveryFragment>().firstOrNull { it.view != null } }
        waitFor { delivery() != null }
        val shown = delivery()!!.requireView().findViewById<TextView>(R.id.addressTextView)!!.text.toString()
        assertTrue(shown, shown.contains("Арбат"))
    }
}
