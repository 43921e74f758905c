/*
 * Wraps a MapKit map view obtained from the delegate and ties its listeners, clustered placemarks
 * and user-location layer to a lifecycle. Construction subscribes to the lifecycle; ON_START
 * creates a fresh clustered collection and attaches camera, tap and cluster listeners, while
 * ON_STOP detaches them, removes every tracked placemark and resets the shared state. Placemarks
 * are tracked in a list and found by exact latitude and longitude. Camera moves, cluster taps and
 * marker taps are turned into coordinate-based actions for the action processor, with MapKit
 * points converted by the injected mappers.
 */
package ru.av.feature.mapcontroller

import app.events2.ActionProcessor
import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import camera.CameraMoveParameters
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.ScreenRect
import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.LinearRing
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.Cluster
import com.yandex.mapkit.map.ClusterListener
import com.yandex.mapkit.map.ClusterTapListener
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.internal.PlacemarkMapObjectBinding
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.runtime.image.ImageProvider
import location.Coordinates
import app.map.CameraLocationSet
import app.map.CameraLocationUpdated
import app.map.MapPadding
import app.map.OnClusterClicked
import app.map.OnMarkerClicked
import app.map.TextMarkerImageProvider
import geo.LocationToPointMapper
import geo.PointToLocationMapper
import mapfeature.MapDelegate
import ru.av.vkusomania.R

class MapController(
    lifecycle: Lifecycle,
    private val mapDelegate: MapDelegate,
    private val pointToLocationMapper: PointToLocationMapper,
    private val locationToPointMapper: LocationToPointMapper,
    private val actionProcessor: ActionProcessor,
) : LifecycleEventObserver, CameraListener, MapObjectTapListener, ClusterListener, ClusterTapListener {

    /**
     * Both getters ask the delegate on every access, so the delegate must already hold a map view
     * whenever start, stop or any map call runs.
     */
    val mapObjects: MapObjectCollection get() = mapDelegate.getMapView().map.mapObjects
    val mapView: MapView get() = mapDelegate.getMapView()
    var clusterCollection: ClusterizedPlacemarkCollection? = null

    var userLocationLayer: UserLocationLayer? = null

    var padding: MapPadding = MapPadding(0f, 0f, 0f, 0f)

    private val markers = ArrayList<PlacemarkMapObject>()

    private val placemarks = ArrayList<PlacemarkMapObject>()

    /**
     * Builds a new list on each read, so ON_STOP can remove placemarks while walking these
     * coordinates without changing the list it iterates.
     */
    val placemarkLocations: ArrayList<Coordinates>
        get() = ArrayList<Coordinates>(placemarks.size).apply {
            placemarks.forEach { placemark: PlacemarkMapObject ->
                this += Coordinates(
                    latitude = placemark.geometry.latitude,
                    longitude = placemark.geometry.longitude,
                )
            }
        }

    private val shopLocations = ArrayList<Any?>()

    init {
        // Registering here means setup happens on ON_START and teardown on ON_STOP; an
        // already-started lifecycle replays the missed events to the new observer.
        lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // A new collection is made on every start with this controller as its cluster
                // listener, so onClusterAdded styles each cluster it forms.
                clusterCollection = mapObjects.addClusterizedPlacemarkCollection(this)

                mapView.map.addCameraListener(this)
                mapObjects.addTapListener(this)
                clusterCollection?.addTapListener(this)
                mapView.onStart()
                MapKitFactory.getInstance().onStart()
            }
            // Listeners come off before the placemarks are removed.
            Lifecycle.Event.ON_STOP -> {
                mapView.map.removeCameraListener(this)
                mapObjects.removeTapListener(this)
                clusterCollection?.removeTapListener(this)

                // removePlacemark drops each location from the collection and from the placemarks
                // list.
                placemarkLocations.forEach { location ->
                    removePlacemark(location = location)

                    markers.firstOrNull { marker ->
                        marker.geometry.latitude == location.latitude &&
                            marker.geometry.longitude == location.longitude
                    }?.also { marker ->
                        mapObjects.remove(marker)
                        markers.remove(marker)
                    }
                }

                // Clearing, removing from the map objects and nulling the collection means
                // placemark and cluster calls do nothing until the next ON_START.
                clusterCollection?.clear()
                clusterCollection?.let { collection -> mapObjects.remove(collection) }
                clusterCollection = null

                // showUserLocation builds a new layer after the next start.
                userLocationLayer = null

                placemarks.clear()
                shopLocations.clear()

                mapView.onStop()
                MapKitFactory.getInstance().onStop()
            }
            else -> Unit
        }
    }

    /**
     * An existing placemark at exactly the same latitude and longitude only gets the new icon;
     * otherwise one is added to the clustered collection and tracked. With no collection, before
     * start or after stop, the call does nothing.
     */
    fun updatePlacemarkIcon(location: Coordinates, bitmap: Bitmap) {
        clusterCollection?.apply {
            val oldPlacemark = placemarks.firstOrNull { placemark ->
                placemark.geometry.latitude == location.latitude &&
                    placemark.geometry.longitude == location.longitude
            }
            oldPlacemark?.setIcon(ImageProvider.fromBitmap(bitmap))
            // Новая метка добавляется, только если для этой точки её ещё нет
            takeIf { oldPlacemark == null }
                ?.addPlacemark(
                    Point(location.latitude, location.longitude),
                    ImageProvider.fromBitmap(bitmap),
                    IconStyle(),
                )
                ?.also { newPlacemark: PlacemarkMapObject ->
                    placemarks += newPlacemark
                }
        }
    }

    /**
     * Turns padding into the visible focus area. With a 1080 by 1920 view and padding start 40,
     * top 100, right 40, bottom 600, the rect runs from (40, 100) to (1040, 1320).
     */
    fun updateFocusRect() {
        val left = padding.start
        val top = padding.top
        val right = mapView.width - padding.right
        val bottom = mapView.height - padding.bottom

        // проверяем, что bottom > top и right > left
        if (left >= right || top >= bottom) {
            return
        }

        mapView.mapWindow.focusRect = ScreenRect(
            ScreenPoint(left, top),
            ScreenPoint(right, bottom),
        )
    }

    fun updateClusters(
        totalItemsCount: Int,
        shopLocations: ArrayList<*>,
    ) {
        // ArrayList equality compares elements in order, so a list with the same contents skips
        // reclustering.
        if (this.shopLocations == shopLocations) {
            return
        }

        // A zero or negative count keeps the stored locations and clusters as they were.
        if (totalItemsCount > 0) {
            this.shopLocations.clear()
            this.shopLocations.addAll(elements = shopLocations)
            // Clusters the collection with radius 30 and minimum zoom 15.
            clusterCollection?.clusterPlacemarks(30.0, 15)
        }
    }

    fun showUserLocation() {
        if (userLocationLayer == null) {
            // Created once per start and reused by later calls.
            userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(mapView.mapWindow)
        }

        userLocationLayer?.run {
            isVisible = true
            isHeadingEnabled = false
        }
    }

    fun moveCamera(parameters: CameraMoveParameters<Any>) {
        // The user-location layer is hidden on every camera move; only showUserLocation shows it
        // again.
        userLocationLayer?.isVisible = false

        // The target must be Coordinates, or the cast throws.
        val location = parameters.target as Coordinates
        val point = Point(location.latitude, location.longitude)
        // Zoom comes from the parameters while azimuth and tilt are reset to 0.
        val cameraPosition = CameraPosition(point, parameters.zoom, 0f, 0f)
        (parameters.animation as Animation?)
            ?.also { animation: Animation ->
                mapView.map.move(
                    cameraPosition,
                    animation,
                    @Suppress("UNCHECKED_CAST")
                    (parameters.onFinished as ((Boolean) -> Unit)?)?.let { onFinished ->
                        Map.CameraCallback { completed -> onFinished(completed) }
                    },
                )
            }
            ?: mapView.map.move(cameraPosition)
        // Reapplies the padding-based focus rect after each move.
        updateFocusRect()
    }

    fun removePlacemark(location: Coordinates) {
        val placemark = placemarks.firstOrNull { placemark ->
            placemark.geometry.latitude == location.latitude &&
                placemark.geometry.longitude == location.longitude
        }

        placemark?.also {
            clusterCollection?.remove(placemark)
            placemarks.remove(placemark)
        }
    }

    override fun onCameraPositionChanged(
        map: Map,
        cameraPosition: CameraPosition,
        updateReason: CameraUpdateReason,
        finished: Boolean,
    ) {
        // Gesture moves become CameraLocationSet and application moves CameraLocationUpdated; both
        // are sent on every change, whether or not the move has finished.
        val event = when (updateReason) {
            CameraUpdateReason.GESTURES -> {
                with(pointToLocationMapper) {
                    cameraPosition.target.map()
                }
                    .let { location ->
                        CameraLocationSet(
                            cameraPosition = cameraPosition,
                            location = location,
                        )
                    }
            }
            CameraUpdateReason.APPLICATION -> {
                with(pointToLocationMapper) {
                    cameraPosition.target.map()
                }
                    .let { location ->
                        CameraLocationUpdated(
                            cameraPosition = cameraPosition,
                            location = location,
                        )
                    }
            }
        }

        actionProcessor.process(event)
    }

    /**
     * The icon shows the number of placemarks in the cluster.
     */
    override fun onClusterAdded(cluster: Cluster) {
        // We draw a placemark with the number of placemarks inside this cluster
        cluster.appearance.setIcon(
            TextMarkerImageProvider(
                mapView.context,
                R.color.accent_primary,
                0,
                cluster.size.toString(),
            ),
        )
        // Each new cluster gets its own tap listener, which routes taps to onClusterTap.
        cluster.addClusterTapListener(this)
    }

    override fun onClusterTap(cluster: Cluster): Boolean {
        // Computes a camera position that fits the bounding box of the cluster's placemarks
        // without moving the camera; only its target and zoom are sent on.
        val cameraPosition = mapView.map.cameraPosition(
            Geometry.fromBoundingBox(
                BoundingBoxHelper.getBounds(
                    LinearRing(
                        cluster.placemarks.map(PlacemarkMapObject::getGeometry),
                    ),
                ),
            ),
        )

        val location = with(pointToLocationMapper) {
            cameraPosition.target.map()
        }
        val event = OnClusterClicked(
            location = location,
            zoom = cameraPosition.zoom,
        )

        actionProcessor.process(event)
        // Returning true consumes the tap.
        return true
    }

    override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean {
        // Only placemark objects are handled; returning false for others lets the tap go on to
        // other listeners.
        if (mapObject is PlacemarkMapObjectBinding) {
            val location = with(pointToLocationMapper) {
                mapObject.geometry.map()
            }

            OnMarkerClicked(location)
                .also(actionProcessor::process)
            return true
        }

        return false
    }
}
