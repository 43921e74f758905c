/*
 * Robolectric tests of the address map reached from the address book's add button. Each test signs
 * in a different phone, loads and stores the profile, opens the book and taps add. A test then
 * moves the camera with MapAccess.gesture, polls until the field shows the address for that point,
 * confirms it, and checks the book's rows. Other tests cover editing one address twice, the
 * location permission being denied or granted, and picking an address in the search screen opened
 * by focusing the field. The helpers read the top fragment again on each use, because navigation
 * replaces it.
 */
package ru.av.feature.address

import address.ui.SavedAddressHintUiModel
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.myaddresses.MyAddressesScreen
import api.ProfileApi
import profileusecases.StoredProfileRepository
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.MapAccess
import com.yandex.mapkit.mapview.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.address.map.screens.map.view.AddressMapFragment
import ru.av.feature.address.screens.search.view.SearchAddressAdapter
import ru.av.feature.address.screens.search.view.SearchAddressFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.myaddresses.screens.addresses.view.MyAddressesFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.signIn
import ru.av.vkusomania.startRoot
import ru.av.vkusomania.texts

/** The address map, opened from the address book's "add": the point under the camera becomes the address, which confirm saves in the book. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AddressMapScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * The fragment now in the root container; callers call this again after each navigation
     * instead of keeping the result.
     */
    private fun RootActivity.top() = supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!

    /**
     * The map's address field, looked up in whatever is on top, so it works only while the map is
     * shown.
     */
    private fun RootActivity.field() = top().requireView().findViewById<EditText>(R.id.editTextAddressMapMarkedAddress)!!

    /** Signs [phone] in, opens the address book and its "add address", which opens the map. */
    private fun openMapFromAddressBook(phone: String): RootActivity {
        val activity = startRoot()
        val graph = (activity.application as App).graph
        standIn.signIn(graph, phone)
        // The profile, as the start loads it after the sign-in (the address book saves under its phone).
        StoredProfileRepository(graph.retrofitProvider.get().create(ProfileApi::class.java), graph.profileRepositoryProvider.get().profileStorage)
            .getProfile().blockingGet()
        activity.open(MyAddressesScreen())
        idleMain()
        activity.top().requireView().findViewById<android.view.View>(R.id.buttonAddAddress)!!.performClick()
        idleMain()
        // Fails early if add led anywhere but the map.
        assertTrue(activity.top() is AddressMapFragment)
        return activity
    }

    /**
     * Polls with idleMain(10) and stops as soon as condition holds. It makes at most 61 idle
     * rounds and checks condition at most 60 times, because the counter test short-circuits it on
     * the last round. A timeout returns silently, so callers assert the condition again
     * afterwards.
     */
    private fun waitFor(condition: () -> Boolean) {
        var rounds = 0
        do idleMain(10) while (rounds++ < 60 && !condition())
    }

    /** The point under the camera is saved in the address book; so is each next one added in the same visit. */
    @Test
    fun thePointUnderTheCameraIsSavedInTheAddressBook() {
        val activity = openMapFromAddressBook("79990001401")
        // Three points, each paired with the address the field is expected to show for it.
        val points = listOf(Point(55.758, 37.6112) to "Москва, Тверская улица, 7", Point(55.752, 37.5976) to "Москва, улица Арбат, 10",
            Point(55.708, 37.586) to "Москва, Ленинский проспект, 30")
        // The first pass starts on the map; each later pass starts in the book and taps add again.
        points.forEachIndexed { index, (point, address) ->
            if (index > 0) {
                activity.top().requireView().findViewById<android.view.View>(R.id.buttonAddAddress)!!.performClick()
                idleMain()
            }
            // Looked up again on each pass, because each add opens a new map fragment.
            val map = activity.top().requireView().findViewById<MapView>(R.id.mapViewAddressMap)!!.map
            // The user drags the map over the address.
            MapAccess.gesture(map, CameraPosition(point, 17f, 0f, 0f))
            // The address arrives asynchronously; waitFor only ends the wait, and the assert below
            // is what fails.
            waitFor { activity.field().text.toString() == address }
            assertEquals(address, activity.field().text.toString())
            val confirm = activity.top().requireView().findViewById<TextView>(R.id.progressButtonAcceptSelectedAddress)!!
            // Checked before the click, as the button is expected to be enabled once the field
            // holds an address.
            assertTrue(confirm.isEnabled)

            confirm.performClick()
            idleMain()
            assertTrue(activity.top() is MyAddressesFragment)
            val list = activity.top().requireView().findViewById<RecyclerView>(R.id.recyclerViewProfileAddresses)!!
            // Each poll lays the list out again, because new rows become children only after a
            // layout pass.
            waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 4000); list.texts().contains(address) }
            // One more row on each pass: 1, then 2, then 3.
            assertEquals(index + 1, list.adapter!!.itemCount)
            // Each new address is expected at row index, that is, in the order added.
            assertEquals(address, list.getChildAt(index).findViewById<TextView>(R.id.textViewAddressLine2)!!.text.toString())
        }
    }

    /** An address of the book edited twice in one visit: each edit's point is saved in its place. */
    @Test
    fun anAddressEditedTwiceInOneVisitKeepsEachEdit() {
        val activity = openMapFromAddressBook("79990001405")
        // book() finds the list and lays it out on every call, so it matches the current top
        // fragment and data.
        fun book() = activity.top().requireView().findViewById<RecyclerView>(R.id.recyclerViewProfileAddresses)!!.apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        // place moves the camera to point, waits for address, confirms, and checks that the book
        // then holds exactly one row with that address.
        fun place(point: Point, address: String) {
            val map = activity.top().requireView().findViewById<MapView>(R.id.mapViewAddressMap)!!.map
            MapAccess.gesture(map, CameraPosition(point, 17f, 0f, 0f))
            waitFor { activity.field().text.toString() == address }
            activity.top().requireView().findViewById<TextView>(R.id.progressButtonAcceptSelectedAddress)!!.performClick()
            idleMain()
            assertTrue(activity.top() is MyAddressesFragment)
            waitFor { book().texts().contains(address) }
            // A single row shows that an edit replaces the address instead of adding another.
            assertEquals(listOf(address), (0 until book().childCount).map { book().getChildAt(it).findViewById<TextView>(R.id.textViewAddressLine2)!!.text.toString() })
        }
        // The first add creates the only row.
        place(Point(55.758, 37.6112), "Москва, Тверская улица, 7")
        // The row's edit opens the map for it; the second edit is saved as the first was.
        listOf(Point(55.752, 37.5976) to "Москва, улица Арбат, 10", Point(55.708, 37.586) to "Москва, Ленинский проспект, 30").forEach { (point, address) ->
            book().getChildAt(0).findViewById<android.view.View>(R.id.editButton)!!.performClick()
            idleMain()
            // The row's edit must open the map again.
            assertTrue(activity.top() is AddressMapFragment)
            place(point, address)
        }
    }

    /** My location, the permission denied: the location dialog shows, and its OK asks for the permission again. */
    @Test
    fun myLocationDeniedShowsTheDialogWhoseOkAsksAgain() {
        val activity = openMapFromAddressBook("79990001404")
        // No permission was granted in this test, so tapping my location asks for it.
        activity.top().requireView().findViewById<android.view.View>(R.id.imageViewMyLocation)!!.performClick()
        idleMain()
        // Robolectric records the latest permission request; !! fails if no request was made.
        val asked = org.robolectric.Shadows.shadowOf(activity).lastRequestedPermission!!
        assertEquals(listOf(android.Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        // The denial is delivered straight to the top fragment, with request code 456 and the same
        // permissions that were asked.
        activity.top().onRequestPermissionsResult(456, asked.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        idleMain()
        // The newest dialog shown, cast to the AppCompat AlertDialog so its buttons can be read.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        val askedAgain = org.robolectric.Shadows.shadowOf(activity).lastRequestedPermission!!
        // A new request object, rather than the old one read again, shows that a second request
        // was made.
        assertTrue(askedAgain !== asked)
        assertEquals(asked.requestedPermissions.toList(), askedAgain.requestedPermissions.toList())
    }

    /** My location, the permission granted: the map centres on the device's fix (the machine's stand-in location). */
    @Test
    fun myLocationGrantedCentresTheMapOnTheDevice() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // Granted before the screen opens, so the tap reads the location instead of asking.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = org.robolectric.Shadows.shadowOf(app.getSystemService(android.content.Context.LOCATION_SERVICE) as android.location.LocationManager)
        // With GPS enabled and a fix set on the shadow LocationManager, location reads return
        // 55.758, 37.6112.
        locations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 55.758; longitude = 37.6112 })
        val activity = openMapFromAddressBook("79990001403")
        activity.top().requireView().findViewById<android.view.View>(R.id.imageViewMyLocation)!!.performClick()
        val map = activity.top().requireView().findViewById<MapView>(R.id.mapViewAddressMap)!!.map
        // The camera moves asynchronously; the poll compares exactly, and the asserts below allow
        // 1e-6.
        waitFor { map.cameraPosition.target.latitude == 55.758 }
        assertEquals(55.758, map.cameraPosition.target.latitude, 1e-6)
        assertEquals(37.6112, map.cameraPosition.target.longitude, 1e-6)
    }

    @Test
    fun theAddressFieldOpensTheSearchWhoseChoiceComesBackToTheMapAndOnceSavedIsListedBlank() {
        val activity = openMapFromAddressBook("79990001402")
        // Focusing the field opens the search screen instead of editing in place.
        activity.field().requestFocus()
        idleMain()
        assertTrue(activity.top() is SearchAddressFragment)

        val search = activity.top().requireView()
        search.findViewById<EditText>(R.id.searchEditText)!!.setText("Ленинский 30")
        val list = search.findViewById<RecyclerView>(R.id.addressRecyclerView)!!
        // The typed query's rows, not the blank query's saved addresses under their hint.
        waitFor { (list.adapter as? SearchAddressAdapter)?.currentList?.let { rows -> rows.isNotEmpty() && rows.none { it is SavedAddressHintUiModel } } == true }
        // Lays out the rows so the first result can be clicked.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        list.getChildAt(0).performClick()
        // Waits both for the return to the map and for the field to be filled.
        waitFor { activity.top() is AddressMapFragment && activity.field().text.isNotEmpty() }

        assertEquals("Москва, Ленинский проспект, 30", activity.field().text.toString())
        val camera = activity.top().requireView().findViewById<MapView>(R.id.mapViewAddressMap)!!.map.cameraPosition.target
        // The camera follows the chosen result, to 55.708, 37.586.
        assertEquals(55.708, camera.latitude, 1e-6)
        assertEquals(37.586, camera.longitude, 1e-6)

        // Confirmed, it is saved in the book; the next "add"'s field opens the search blank, which lists it under the saved addresses' hint.
        activity.top().requireView().findViewById<TextView>(R.id.progressButtonAcceptSelectedAddress)!!.performClick()
        // Returns null while the book is not on top or has no view; orEmpty turns that into an
        // empty text list for the poll.
        val book = { (activity.top() as? MyAddressesFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerViewProfileAddresses)?.apply { measure(0, 0); layout(0, 0, 1080, 4000) } }
        waitFor { book()?.texts().orEmpty().contains("Москва, Ленинский проспект, 30") }
        // A second add opens a fresh map.
        activity.top().requireView().findViewById<android.view.View>(R.id.buttonAddAddress)!!.performClick()
        idleMain()
        // Focusing again opens the search, this time with an empty query.
        activity.field().requestFocus()
        // Null until the search's view exists; laid out again on each poll.
        val saved = { activity.top().view?.findViewById<RecyclerView>(R.id.addressRecyclerView)?.apply { measure(0, 0); layout(0, 0, 1080, 4000) } }
        waitFor { saved()?.texts().orEmpty().contains("Москва, Ленинский проспект, 30") }
        // Two rows: the saved addresses' hint and the single saved address.
        assertEquals(2, (saved()!!.adapter as SearchAddressAdapter).currentList.size)
        assertTrue(saved()!!.texts().contains("Москва, Ленинский проспект, 30"))
    }
}
