package ru.av.feature.storelocator

import ru.av.vkusomania.locateTheDeviceNearArbat
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import address.selection2.AddressSelectionViewModel
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.delivery.method.DeliveryMethod
import androidx.test.core.app.ApplicationProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.store.locator.StoreLocatorFragmentArguments
import app.storelocator.screen.StoreLocatorScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.all
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.idleUntil
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import ru.av.vkusomania.openScreen
import app.featuretoggles.data.FeatureTogglesMapper
import app.more.MoreScreen
import feature.toggle.FeatureToggleDatabaseModel
import features.FeatureToggle
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment
import ru.av.vkusomania.graph
import ru.av.vkusomania.open
import ru.av.vkusomania.startRoot
import ru.av.vkusomania.texts
import ru.av.vkusomania.waitFor
import ru.av.feature.filters.screens.filters.view.FiltersFragment
import ru.av.feature.storelocator.screens.map.view.StoreLocatorMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.mapkit.map.MapAccess
import android.widget.EditText
import ru.av.feature.address.screens.search.view.SearchAddressFragment

/** The store locator, opened by its key or by the More tab's "Stores" row: the stand-in server's stores, the one chosen before alone, or all of them nearest to the device first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StoreLocatorScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    private lateinit var activity: FragmentActivity

    /** Opens the store locator and shows its list page's rows. */
    private fun openList(arguments: StoreLocatorFragmentArguments): Pair<android.view.View, RecyclerView> {
        activity = openScreen(StoreLocatorScreen(arguments))
        idleMain()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!.requireView()
        screen.findViewById<ViewPager2>(R.id.pager)!!.setCurrentItem(1, false)
        idleMain()
        val list = screen.findViewById<RecyclerView>(R.id.storeLocatorRecyclerViewStores)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return screen to list
    }

    private fun RecyclerView.row(index: Int) = getChildAt(index).findViewById<TextView>(R.id.storeView)!!.text.toString()

    @Test
    fun showsTheChosenStoreFromTheServer() {
        val (screen, list) = openList(StoreLocatorFragmentArguments("s102"))
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(list.row(0), list.row(0).startsWith("Магазин на Арбате\nМосква, улица Арбат, 12"))
        assertEquals(screen.context.getString(R.string.store_locator_action_button_pickup_text), screen.findViewById<TextView>(R.id.title)!!.text.toString())
    }

    /** The chosen store's pick-up button opens the delivery types as a sheet, on pick-up, with that store selected on the map. */
    @Test
    fun theChosenStoresPickUpOpensTheDeliveryTypesAtIt() {
        val (_, list) = openList(StoreLocatorFragmentArguments("s102"))
        list.getChildAt(0).findViewById<View>(R.id.buttonSelectPickup)!!.performClick()
        idleMain()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetDialog>().single()
        val map = sheet.childFragmentManager.all().filterIsInstance<DeliveryTypesMapFragment>().single()
        val state = { ViewModelProvider(map)[AddressSelectionViewModel::class.java].lifecycle.value!! }
        idleUntil { state().pickupUiModel.selectedStore != null }
        assertEquals(DeliveryMethod.PICKUP, state().selectedMethod)
        assertEquals("s102", state().pickupUiModel.selectedStore!!.shopIndex)
    }

    @Test
    fun sortsTheStoresByTheDevicesLocation() {
        locateTheDeviceNearArbat()

        val (_, list) = openList(StoreLocatorFragmentArguments(null))
        assertEquals(3, list.adapter!!.itemCount)
        // The server lists the Tverskaya store first; the Arbat one is nearest to the device.
        assertTrue(list.row(0), list.row(0).startsWith("Магазин на Арбате"))
    }

    /** The More tab's "Stores" row, open to all, opens the locator, whose list shows the server's stores. */
    @Test
    fun theMoreTabsStoresRowOpensIt() {
        locateTheDeviceNearArbat()
        val root = startRoot()
        // The region's toggles, stored as the start stores them (the More tab's menu waits for them).
        (FeatureTogglesMapper((root.application as App).graph.featureToggleRepositoryProvider.get(), 1).apply(listOf(FeatureToggleDatabaseModel(FeatureToggle.ABOUT_APP, true),
            FeatureToggleDatabaseModel(FeatureToggle.SUPPORT_CHAT_PROFILE, false))) as Completable).subscribeOn(Schedulers.io()).blockingAwait()

        root.open(MoreScreen())
        val menu = { root.findViewById<RecyclerView>(R.id.recyclerViewContent)?.apply { measure(0, 0); layout(0, 0, 1080, 4000) } }
        waitFor { menu()?.texts().orEmpty().contains("Магазины") }
        (0 until menu()!!.childCount).map { menu()!!.getChildAt(it) }.first { it.texts().contains("Магазины") }.performClick()
        waitFor { root.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is StoreLocatorFragment }
        val screen = root.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as StoreLocatorFragment
        screen.requireView().findViewById<ViewPager2>(R.id.pager)!!.setCurrentItem(1, false)
        val list = { screen.requireView().findViewById<RecyclerView>(R.id.storeLocatorRecyclerViewStores)!!.apply { measure(0, 0); layout(0, 0, 1080, 4000) } }
        waitFor { list().childCount == 3 }
        assertEquals(3, list().adapter!!.itemCount)
        assertTrue(list().row(0), list().row(0).startsWith("Магазин на Арбате"))
    }

    /** The filters button opens the filters sheet on the locator's catalogue; the region and feature ticked there and applied narrow the list. */
    @Test
    fun itsFiltersSheetsTickedValuesNarrowTheList() {
        locateTheDeviceNearArbat()
        val (screen, list) = openList(StoreLocatorFragmentArguments(null))
        val rows = { list.apply { measure(0, 0); layout(0, 0, 1080, 4000) }.adapter!!.itemCount }
        assertTrue(waitFor { rows() == 3 })
        screen.findViewById<View>(R.id.storeLocatorFiltersButton)!!.performClick()
        val filters = { activity.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetDialog>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<FiltersFragment>()?.firstOrNull() }
        fun View.all(): List<View> = listOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
        val chip = { text: String -> filters()?.binding?.recyclerFiltersList?.apply { measure(0, 0); layout(0, 0, 1080, 4000) }
            ?.all()?.firstOrNull { it is TextView && it.text.toString() == text } }
        assertTrue(waitFor { chip("кафетерий") != null })
        chip("Москва")!!.performClick()
        idleMain()
        chip("кафетерий")!!.performClick()
        idleMain()
        filters()!!.binding.filtersButtonApplyFilters.performClick()
        assertTrue(waitFor { rows() == 1 })
        assertTrue(list.row(0), list.row(0).startsWith("Магазин на Тверской"))
    }
    /** A row's tap selects its store (the first commit's select action): that row alone shows its buttons, the sheet names the store; its "choose" closes the locator. */
    @Test
    fun aTappedRowIsSelectedAndItsChooseClosesTheLocator() {
        locateTheDeviceNearArbat()
        val (screen, list) = openList(StoreLocatorFragmentArguments(null))
        val rows = { list.apply { measure(0, 0); layout(0, 0, 1080, 4000) } }
        assertTrue(waitFor { rows().childCount == 3 })
        val shown = { row: Int, id: Int -> rows().getChildAt(row).findViewById<View>(id)!!.visibility == View.VISIBLE }
        assertTrue(!shown(1, R.id.buttonSelectPickup))
        rows().getChildAt(1).performClick()
        assertTrue(waitFor { shown(1, R.id.buttonSelectPickup) })
        assertTrue(shown(1, R.id.storeLocatorMaterialButtonListItemAction))
        assertTrue(!shown(0, R.id.buttonSelectPickup) && !shown(2, R.id.storeLocatorMaterialButtonListItemAction))
        assertTrue(screen.findViewById<TextView>(R.id.storeList)!!.text.startsWith("Магазин на Тверской"))
        rows().getChildAt(1).findViewById<View>(R.id.storeLocatorMaterialButtonListItemAction)!!.performClick()
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) !is StoreLocatorFragment })
    }

    /** The map page (the first tab) shows a marker per store; a marker's tap selects its store, moves the map there and shows the
     * store's sheet; the same marker tapped again hides it. */
    @Test
    fun aMarkersTapShowsItsStoreInTheSheet() {
        locateTheDeviceNearArbat()
        activity = openScreen(StoreLocatorScreen(StoreLocatorFragmentArguments(null)))
        idleMain()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as StoreLocatorFragment
        val map = { host.childFragmentManager.all().filterIsInstance<StoreLocatorMapFragment>().firstOrNull() }
        assertTrue(waitFor { map()?.mapController?.placemarkLocations?.size == 3 })
        val mapView = map()!!.getMapView()
        MapAccess.setSize(mapView.map, 1080, 1920)
        // The map centres on the device first; the Tverskaya store's marker is tapped where the map draws it.
        assertTrue(waitFor { Math.abs(mapView.map.cameraPosition.target.latitude - 55.7519) < 1e-6 })
        fun tapTverskaya() = with(mapView.map) {
            val c = cameraPosition.target
            assertTrue(mapView.tap((540 + (37.6105 - c.longitude) * pixelsPerDegree()).toFloat(), (960 - (55.7585 - c.latitude) * pixelsPerDegree()).toFloat()))
        }
        tapTverskaya()
        assertTrue(waitFor { host.bottomSheetHolder.state == BottomSheetBehavior.STATE_EXPANDED })
        assertTrue(host.binding.storeList.text.startsWith("Магазин на Тверской\nМосква"))
        assertEquals(55.7585, mapView.map.cameraPosition.target.latitude, 1e-6)
        tapTverskaya()
        assertTrue(waitFor { host.bottomSheetHolder.state == BottomSheetBehavior.STATE_HIDDEN })
        assertEquals("", host.binding.storeList.text.toString())
    }

    /** The location button asks for the device's location again: the list is sorted anew around it, and the map moves there. */
    @Test
    fun theLocationButtonSortsAroundTheDevicesNewPlace() {
        locateTheDeviceNearArbat()
        val (screen, list) = openList(StoreLocatorFragmentArguments(null))
        assertTrue(waitFor { list.apply { measure(0, 0); layout(0, 0, 1080, 4000) }.childCount == 3 && list.row(0).startsWith("Магазин на Арбате") })
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.935; longitude = 30.327 })
        screen.findViewById<View>(R.id.storeLocatorImageButtonLocation)!!.performClick()
        assertTrue(waitFor { list.apply { measure(0, 0); layout(0, 0, 1080, 4000) }.row(0).startsWith("Магазин на Невском") })
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as StoreLocatorFragment
        val map = host.childFragmentManager.all().filterIsInstance<StoreLocatorMapFragment>().single()
        assertEquals(59.935, map.getMapView().map.cameraPosition.target.latitude, 1e-6)
    }

    /** Taps the locator's search button; gives the store search's view once it shows. */
    private fun openStoreSearch(host: StoreLocatorFragment): View {
        host.requireView().findViewById<View>(R.id.storeLocatorSearchButton)!!.performClick()
        assertTrue(waitFor { host.childFragmentManager.fragments.any { it is SearchAddressFragment && it.view != null } })
        return host.childFragmentManager.fragments.filterIsInstance<SearchAddressFragment>().single().requireView()
    }

    /** The titles of the store search's rows (the loading skeleton's rows have none). */
    private fun View.foundStores(): List<String> = findViewById<RecyclerView>(R.id.addressRecyclerView)!!.apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        .let { list -> (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.addressTitle)?.text?.toString() } }

    /** The search button opens the store search over the listed stores: typing narrows them to the matching one, and the one chosen is selected in the locator's list. */
    @Test
    fun theSearchButtonsStoreSearchNarrowsToTheTypedStoreWhoseChoiceIsSelected() {
        locateTheDeviceNearArbat()
        val (screen, list) = openList(StoreLocatorFragmentArguments(null))
        val rows = { list.apply { measure(0, 0); layout(0, 0, 1080, 4000) } }
        assertTrue(waitFor { rows().childCount == 3 && rows().row(2).startsWith("Магазин на Невском") })
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as StoreLocatorFragment
        val search = openStoreSearch(host)
        assertTrue(waitFor { search.foundStores().size == 3 })
        search.findViewById<EditText>(R.id.searchEditText)!!.setText("Невск")
        assertTrue(waitFor { search.foundStores() == listOf("Магазин на Невском") })
        search.findViewById<RecyclerView>(R.id.addressRecyclerView)!!.getChildAt(0).performClick()
        val shown = { row: Int, id: Int -> rows().getChildAt(row).findViewById<View>(id)!!.visibility == View.VISIBLE }
        assertTrue(waitFor { host.childFragmentManager.fragments.none { it is SearchAddressFragment } && shown(2, R.id.buttonSelectPickup) })
        assertTrue(!shown(0, R.id.buttonSelectPickup) && !shown(1, R.id.buttonSelectPickup))
        assertTrue(screen.findViewById<TextView>(R.id.storeList)!!.text.startsWith("Магазин на Невском"))
    }

    /** The store search keeps to the regions of the listed stores (the chosen Moscow store alone: Moscow's stores); a store of another region is not found. */
    @Test
    fun theStoreSearchKeepsToTheListedStoresRegions() {
        val (_, list) = openList(StoreLocatorFragmentArguments("s102"))
        assertEquals(1, list.adapter!!.itemCount)
        val search = openStoreSearch(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as StoreLocatorFragment)
        assertTrue(waitFor { search.foundStores().size == 2 })
        assertEquals(listOf("Магазин на Арбате", "Магазин на Тверской"), search.foundStores().sorted())
        search.findViewById<EditText>(R.id.searchEditText)!!.setText("Невск")
        assertTrue(waitFor { search.findViewById<TextView>(R.id.descriptionTextView)!!.text.toString() == activity.getString(R.string.search_address_empty_data_message) })
    }
}
