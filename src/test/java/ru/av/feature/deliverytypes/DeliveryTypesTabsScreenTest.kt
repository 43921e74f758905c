/*
 * Opens the delivery types host screen and checks which delivery method its tabs and nested map
 * settle on. The helpers walk the fragment tree: host in the root container, tabs in the host's
 * child container, map in the tabs' child container. The map's method is read from the
 * AddressSelectionViewModel that the map fragment owns. One test switches tabs through the tabs'
 * processor and checks that the same map instance changes method. Another signs in, applies a
 * store on the pick-up map and picks a calendar day, checks the server's cart, then reopens on
 * delivery and expects pick-up. The last opens directly on pick-up.
 */
package ru.av.feature.deliverytypes

import ru.av.vkusomania.locateTheDeviceNearArbat
import address.selection2.AddressSelectionViewModel
import app.delivery.method.DeliveryMethod
import app.delivery3.OnSelectDeliveryTab
import app.delivery3.SelectedDeliveryMethodState
import app.screen.args.Delivery
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.args.Pickup
import androidx.lifecycle.ViewModelProvider
import delivery.navigation.DeliveryTypesHostScreen
import android.view.View
import org.junit.Assert.assertEquals
import ru.av.feature.address.startSignedInWithTwoAddresses
import ru.av.feature.deliverytypes.screens.applystore.view.ApplyStoreFragment
import ru.av.feature.timeslots.pickTheFirstSpecialOrderDay
import ru.av.vkusomania.open
import org.junit.Assert.assertSame
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.deliverytypes.screens.deliverytypeshost.view.DeliveryTypesHostFragment
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.waitFor
import ru.av.vkusomania.openScreen

/** The delivery types screen, opened by its key: its tabs open the map on the selection mode's way of delivery, and a tab chosen switches the map shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeliveryTypesTabsScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * Both lookups cast, so a missing or different fragment fails with a cast error rather than an
     * assertion.
     */
    private fun tabsOf(activity: androidx.fragment.app.FragmentActivity): DeliveryTypesTabsFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as DeliveryTypesHostFragment
        return host.childFragmentManager.findFragmentById(R.id.fragmentContainerView) as DeliveryTypesTabsFragment
    }

    private fun DeliveryTypesTabsFragment.map() = childFragmentManager.findFragmentById(R.id.fragmentContainerView) as DeliveryTypesMapFragment

    /**
     * ViewModelProvider scoped to the map fragment returns that fragment's existing view model;
     * its state must already be set, or the !! throws.
     */
    private fun DeliveryTypesMapFragment.method() =
        ViewModelProvider(this)[AddressSelectionViewModel::class.java].lifecycle.value!!.selectedMethod

    @Test
    fun opensTheMapOnDeliveryAndSwitchesItToTheTabChosen() {
        // idleMain runs before the lookup so the host, tabs and map fragments are all attached.
        val tabs = tabsOf(openScreen(DeliveryTypesHostScreen(DeliveryTypesHostScreenArguments(Delivery()))).also { idleMain() })
        assertEquals(SelectedDeliveryMethodState(DeliveryMethod.DELIVERY), tabs.stateProvider.lifecycle.value)
        val map = tabs.map()
        assertEquals(DeliveryMethod.DELIVERY, map.method())

        // The pick-up tab, with the map shown: the same map switches to the stores.
        tabs.processor.process(OnSelectDeliveryTab(DeliveryMethod.PICKUP))
        idleMain()
        // assertSame rather than assertEquals: switching tabs must keep the map fragment and
        // change its method, not replace the fragment.
        assertSame(map, tabs.map())
        assertEquals(DeliveryMethod.PICKUP, map.method())

        tabs.processor.process(OnSelectDeliveryTab(DeliveryMethod.DELIVERY))
        idleMain()
        // Switching back to delivery also keeps the same instance.
        assertSame(map, tabs.map())
        assertEquals(DeliveryMethod.DELIVERY, map.method())
    }

    /** Pick-up chosen on the tabs (a store applied on the pick-up map, a day of its calendar picked) is kept, the cart's
     *  pick-up at that store in that day's first slot; the tabs, opened again on delivery, read it back and open on pick-up. */
    @Test
    fun aPickUpChosenIsKeptAndTheTabsOpenOnIt() {
        // Here the location is set inside the test because this test does not use the plain
        // opening path.
        locateTheDeviceNearArbat()
        val phone = "79990002101"
        // The activity returned is the one later screens are opened in, so both openings share it.
        val activity = standIn.startSignedInWithTwoAddresses(phone)
        activity.open(DeliveryTypesHostScreen(DeliveryTypesHostScreenArguments(Pickup())))
        idleMain()
        val map = tabsOf(activity).map()
        waitFor { map.getMapView().map.mapObjects.placemarks().isNotEmpty() }
        // Matched by latitude alone: the first placemark at that latitude is taken.
        val arbat = map.getMapView().map.mapObjects.placemarks().first { it.geometry.latitude == 55.7518 }
        arbat.parent.tap(arbat, arbat.geometry)
        idleMain()
        (map.childFragmentManager.findFragmentById(R.id.fragmentContainerApplyStore) as ApplyStoreFragment)
            .requireView().findViewById<View>(R.id.progressButtonApply)!!.performClick()
        idleMain()
        // Picking the calendar's first day completes the choice that the cart check below expects.
        activity.pickTheFirstSpecialOrderDay()

        // The cart is read from the server's own state, keyed by the phone, so the check does not
        // depend on what the app holds locally.
        val cart = standIn.server.state.area("cart").getAsJsonObject("carts").getAsJsonObject(phone)
        assertEquals("SPECIAL_ORDER_PICKUP", cart.get("areaType").asString)
        assertEquals("s102", cart.get("warehouseId").asString)
        // Reopened with Delivery arguments in the same activity; expecting PICKUP shows that the
        // kept choice outweighs the arguments.
        activity.open(DeliveryTypesHostScreen(DeliveryTypesHostScreenArguments(Delivery())))
        idleMain()
        assertEquals(SelectedDeliveryMethodState(DeliveryMethod.PICKUP), tabsOf(activity).stateProvider.lifecycle.value)
    }

    @Test
    fun opensTheMapOnPickUp() {
        // Opening on pick-up should put both the tabs' state and the map's method on PICKUP.
        val tabs = tabsOf(openScreen(DeliveryTypesHostScreen(DeliveryTypesHostScreenArguments(Pickup()))).also { idleMain() })
        assertEquals(SelectedDeliveryMethodState(DeliveryMethod.PICKUP), tabs.stateProvider.lifecycle.value)
        assertEquals(DeliveryMethod.PICKUP, tabs.map().method())
    }
}
