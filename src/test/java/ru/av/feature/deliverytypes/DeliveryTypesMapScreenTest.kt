/*
 * Drives the pick-up delivery map end to end under Robolectric with the App application. The
 * StandInServer class rule supplies the stores for the whole class, AppReset resets state around
 * each test, and the @Before hook sets the device's location first. The first test opens the
 * screen, waits for placemarks, taps one, checks the apply-store panel, presses apply and checks
 * the store-selected event on the shared selection channel and the special-order calendar. The
 * second test builds a StoreSelectViewModel by hand for a store in another region and walks its
 * two-step submit: first the region-change alert, then the agreed change, which emits effects,
 * posts the event and saves the region.
 */
package ru.av.feature.deliverytypes

import ru.av.vkusomania.locateTheDeviceNearArbat
import address.Region
import android.content.Context
import android.view.View
import api.RegionApi
import app.address.geocode.RegionRepository
import app.address.geocode.RegionsMapper
import app.effects2.ErrorHandler
import app.screen.args.ApplyStoreScreenArguments
import app.screen.args.SpecialTimeslotsArguments
import app.delivery.DeliveryTypeUseCase
import app.settings8.AppSettingsPreferences
import app.store.DeliveryType
import app.store.Store
import app.store.StoreType
import regions.RegionsApiHolder
import ru.av.vkusomania.graph
import app.screen.args.Pickup
import app.screen.args.DeliveryTypesMapScreenArguments
import app.selection2.OnStoreSelected
import app.storeselect.RegionChangeAlertAction
import app.storeselect.StoreSelectViewModel
import delivery.navigation.DeliveryTypesMapScreen
import location.Coordinates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.deliverytypes.screens.applystore.view.Action
import ru.av.feature.timeslots.calendar
import ru.av.feature.deliverytypes.screens.applystore.view.ApplyStoreFragment
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.waitFor
import savedaddressesdi.SavedAddressesComponentImpl
import storeselect.ApplyButtonLoading
import storeselect.ApplyStoreEffect
import storeselect.OpenParentMap
import storeselect.ShowRegionChangeAlert
import updates.CheckedResult

/** The delivery map, opened by its key on pick-up: the stand-in server's stores near the point; a tapped one opens the apply-store panel, and applying makes it the choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeliveryTypesMapScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** The device stands near the Arbat store, and the app may read its location. */
    @org.junit.Before
    fun locateTheDevice() {
        locateTheDeviceNearArbat()
    }

    @Test
    fun showsTheStoresAndAppliesTheTappedOne() {
        // The screen key carries pick-up arguments; idleMain then drains the main looper so the
        // map fragment is attached before it is looked up.
        val activity = openScreen(DeliveryTypesMapScreen(DeliveryTypesMapScreenArguments(Pickup())))
        idleMain()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as DeliveryTypesMapFragment
        // Placemarks arrive asynchronously, so the test polls until at least one exists before it
        // counts them.
        waitFor { fragment.getMapView().map.mapObjects.placemarks().isNotEmpty() }
        val placemarks = fragment.getMapView().map.mapObjects.placemarks()
        assertEquals(3, placemarks.size)

        // The Arbat store's placemark is tapped: its panel opens over the map.
        val arbat = placemarks.first { it.geometry.latitude == 55.7518 && it.geometry.longitude == 37.596 }
        // Tapping through the placemark's parent collection fires its tap listener as a user's tap
        // would, with the placemark's own point as the tap location.
        arbat.parent.tap(arbat, arbat.geometry)
        idleMain()
        // The panel is a child of the map fragment in its own container, and that container is
        // expected to become visible on the tap.
        val panel = fragment.childFragmentManager.findFragmentById(R.id.fragmentContainerApplyStore) as ApplyStoreFragment
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.fragmentContainerApplyStore)!!.visibility)
        assertEquals("Магазин на Арбате", panel.requireView().findViewById<android.widget.TextView>(R.id.textViewStoreTitle)!!.text.toString())

        // Apply goes through the button's click rather than the view model, so the button's wiring
        // is covered too.
        panel.requireView().findViewById<View>(R.id.progressButtonApply)!!.performClick()
        idleMain()
        // The selection channel is a static field of SavedAddressesComponentImpl, so the event the
        // panel posted can be read from there; it carries the store's coordinates.
        assertEquals(OnStoreSelected(Coordinates(55.7518, 37.596)), SavedAddressesComponentImpl.addressesSelectionEvents.pendingEvent)
        // The store's special order calendar opens on it.
        assertTrue(waitFor { activity.calendar()?.screenArguments?.value?.shopIndex == "s102" })
    }

    /** A store of another region is applied only once the user agrees to change the region, which is saved first. */
    @Test
    fun aStoreOfAnotherRegionAsksFirst() {
        val activity = openScreen(DeliveryTypesMapScreen(DeliveryTypesMapScreenArguments(Pickup())))
        idleMain()
        val app = activity.application as App
        val graph = app.graph
        // A RegionRepository assembled from the graph's Retrofit and Gson and the "settings"
        // shared preferences, so the region it saves can be read back at the end.
        val regions = RegionRepository(RegionsApiHolder(graph.retrofitProvider.get().create(RegionApi::class.java)),
            AppSettingsPreferences(app.getSharedPreferences("settings", Context.MODE_PRIVATE), graph.gsonProvider.get()), RegionsMapper())
        // A store outside the current region; its shop id, address, coordinates and region
        // reappear in the calendar arguments expected below.
        val nevsky = Store("Магазин на Невском", "Санкт-Петербург, Невский проспект, 28", true, Coordinates(59.9355, 30.3275), null,
            StoreType(DeliveryType.DAILY, "Супермаркет"), ArrayList<Any>(), Region.SAINT_PETERSBURG, false, "s201", null, null)
        // The same static channel the map's panel posts to, so events from this hand-built view
        // model are visible here as well.
        val channel = SavedAddressesComponentImpl.addressesSelectionEvents
        val viewModel = StoreSelectViewModel(ApplyStoreScreenArguments(nevsky, null), regions, channel, ErrorHandler())
        val effects = mutableListOf<ApplyStoreEffect>()
        // Every effect is collected in emission order, so the last three can be compared as one
        // list.
        viewModel.getComponent().observe(activity) { effects += it as ApplyStoreEffect }
        // Kept so the test can show that the alert step posts nothing.
        val before = channel.pendingEvent

        // For a store in another region the submit stops at the alert, and the pending event is
        // still the one read before.
        viewModel.handle(Action.Submit.ClickSubmit)
        idleMain()
        assertEquals(ShowRegionChangeAlert, effects.last())
        assertEquals(before, channel.pendingEvent)

        // The alert's answer, carried in a CheckedResult built with false; after it the view model
        // goes on to apply the store.
        viewModel.handle(RegionChangeAlertAction(CheckedResult(false)))
        idleMain()
        // The button's progress stops once the store went out, the panel handed back to the map and opened the store's calendar.
        assertEquals(listOf(OpenParentMap, storeselect.OpenSpecialOrderCalendar(SpecialTimeslotsArguments("s201",
            "Санкт-Петербург, Невский проспект, 28", Coordinates(59.9355, 30.3275), Region.SAINT_PETERSBURG, null)), ApplyButtonLoading(false)), effects.takeLast(3))
        // Only now does the channel hold the event, with the store's coordinates.
        assertEquals(OnStoreSelected(Coordinates(59.9355, 30.3275)), channel.pendingEvent)
        // Reading the region back through the repository shows it was saved in the preferences
        // during the submit.
        assertEquals(Region.SAINT_PETERSBURG.code, regions.fetchRegionsOnce().blockingGet())
    }
}
