/*
 * Drives a MapController over a MapView, with a hand-made lifecycle owner whose registry the test
 * moves through start and stop. The controller's own camera moves arrive as CameraLocationUpdated,
 * which the delivery adapter reads as not made by the user; a gesture on the map arrives as
 * CameraLocationSet, read as made by the user. A placemark answers a tap with OnMarkerClicked, and
 * the placemark list is expected to be empty after stop.
 */
package ru.av.feature.mapcontroller

import address.selection2.OnCameraMoved
import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.events2.Action2
import app.events2.ActionProcessor
import app.map.CameraLocationSet
import app.map.CameraLocationUpdated
import app.map.MapControllerAction
import app.map.OnMarkerClicked
import camera.CameraMoveParameters
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.MapAccess
import com.yandex.mapkit.mapview.MapView
import geo.LocationToPointMapper
import geo.PointToLocationMapper
import location.Coordinates
import mapfeature.MapDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import taltarix.presentation.DeliveryTypesMapActionAdapter
import ru.av.vkusomania.AppReset

/** The map controller moves the stand-in map's camera, keeps its placemarks and reports moves and taps, which the
 * delivery map's adapter reads as moves by the app or by the user. */
@RunWith(RobolectricTestRunner::class)
class MapControllerTest {
    @get:Rule
    val appReset = AppReset()


    @Test
    fun movesCameraKeepsPlacemarksAndReportsEvents() {
        val mapView = MapView(RuntimeEnvironment.getApplication())
        val owner = object : LifecycleOwner {
            // createUnsafe gives a registry without main-thread checks, tied to this owner object,
            // so the test can push events straight into it.
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        // Collects every action the controller sends, in order, so each check reads the latest
        // with last().
        val actions = ArrayList<Action2>()
        val controller = MapController(
            owner.lifecycle, object : MapDelegate { override fun getMapView() = mapView },
            PointToLocationMapper(), LocationToPointMapper(), ActionProcessor { actions += it },
        )
        // The map view is expected to be started only once the lifecycle reaches started.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertTrue(mapView.isStarted)

        var finished = false
        val shop = Coordinates(59.93, 30.31)
        // The callback stores the finish flag; asserting it true right after expects the move to
        // complete synchronously here.
        controller.moveCamera(CameraMoveParameters(shop, 16f, Animation(Animation.Type.SMOOTH, 1f)) { finished = it })
        assertEquals(59.93, mapView.map.cameraPosition.target.latitude, 0.0)
        assertEquals(16f, mapView.map.cameraPosition.zoom)
        assertTrue(finished)
        assertEquals(shop, (actions.last() as CameraLocationUpdated).location)
        // False marks the move as coming from the app rather than the user.
        assertEquals(OnCameraMoved(shop, false), DeliveryTypesMapActionAdapter()(actions.last() as MapControllerAction))

        MapAccess.gesture(mapView.map, CameraPosition(Point(59.94, 30.32), 16f, 0f, 0f))
        assertEquals(Coordinates(59.94, 30.32), (actions.last() as CameraLocationSet).location)
        assertEquals(OnCameraMoved(Coordinates(59.94, 30.32), true), DeliveryTypesMapActionAdapter()(actions.last() as MapControllerAction))

        controller.updatePlacemarkIcon(shop, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        assertEquals(listOf(shop), controller.placemarkLocations)
        // Re-centres the camera on the shop so the tap below can land on its placemark.
        mapView.map.move(CameraPosition(Point(59.93, 30.31), 16f, 0f, 0f))
        assertTrue(mapView.tap(540f, 960f))
        assertEquals(OnMarkerClicked(shop), actions.last())

        // Stopping the lifecycle is expected to clear the controller's placemarks.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertEquals(emptyList<Coordinates>(), controller.placemarkLocations)
    }
}
