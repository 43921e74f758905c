/*
 * Shows the delivery on a non-interactive MapKit map inside the order-details list. bind turns the
 * item's delivery, courier and shop locations into points, draws a marker for each one that is
 * present, and frames the delivery point together with the shop (or the courier). When the
 * delivery point or the shop is missing and the item has an address, bind starts an address
 * search. onSearchResponse then replaces the delivery point with the first result and redraws.
 * bind starts MapKit and the map view, and onUnbind stops them.
 */
package app.binding2

import android.content.Context
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import adapter.ActionViewHolder
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.LinearRing
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.VisibleRegionUtils
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.search.Response
import com.yandex.mapkit.search.SearchFactory
import com.yandex.mapkit.search.SearchManager
import com.yandex.mapkit.search.SearchManagerType
import com.yandex.mapkit.search.SearchOptions
import com.yandex.mapkit.search.Session
import com.yandex.runtime.Error
import com.yandex.runtime.ui_view.ViewProvider
import ru.av.vkusomania.databinding.ItemOrderDetailsMapBinding as MapBinding
import app.events2.EventHandler
import app.order.ui.OrderDeliveryGeoInfoUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import kotlin.math.roundToInt

class MapViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_order_details_map, parent, actionProcessor),
    Session.SearchListener {

    private val binding by ViewBindingProperty { holder: MapViewHolder ->
        MapBinding.bind(holder.itemView)
    }

    private lateinit var searchManager: SearchManager
    /**
     * Kept so that a pending search can be cancelled when the holder is bound again.
     */
    private var searchSession: Session? = null
    /**
     * The delivery location, or the first search result once a response arrives.
     */
    private var startPoint: Point? = null
    private var endPoint: Point? = null
    private var waypoint: Point? = null

    init {
        // Take 2/3 parent height.
        with(itemView) {
            layoutParams = layoutParams.apply {
                // For example, a parent 1200 px tall gives 792 px. If the parent has not been laid
                // out yet, its height is 0, and so is this item's.
                height = (parent.height * 0.66f).roundToInt()
            }
        }
    }

    override fun bind(items: List<Any?>?, item: Any) {
        item as OrderDeliveryGeoInfoUiModel
        // The MapKit and map view onStart calls here pair with their onStop calls in onUnbind.
        MapKitFactory.getInstance().onStart()

        // Cancelling first keeps a response meant for the previous item from overwriting this
        // item's startPoint.
        searchSession?.cancel()
        searchSession = null
        searchManager = SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED)

        binding.mapViewOrderDetails.apply {
            onStart()
            setNoninteractive(true)
        }

        startPoint = item.deliveryLocation?.let { Point(it.latitude, it.longitude) }

        endPoint = item.courierLocation?.let { Point(it.latitude, it.longitude) }

        waypoint = item.shopLocation?.let { Point(it.latitude, it.longitude) }

        // A route needs both the delivery and shop points. Otherwise the known markers are drawn,
        // the address is searched and the route is redrawn from the response. Without an
        // address, no search is made.
        if (startPoint != null && waypoint != null) {
            showRoute(binding.mapViewOrderDetails)
        } else {
            showRoute(binding.mapViewOrderDetails)
            item.deliveryAddress?.let { address ->
                searchSession = searchManager.submit(
                    address,
                    VisibleRegionUtils.toPolygon(binding.mapViewOrderDetails.map.visibleRegion),
                    SearchOptions(),
                    this
                )
            }
        }
    }

    override fun onUnbind() {
        binding.mapViewOrderDetails.onStop()
        MapKitFactory.getInstance().onStop()
    }

    private fun showRoute(mapView: MapView) {
        // The anchor (0.5, 1) puts the bottom centre of each icon on its point. The value 100 is
        // the z-index.
        val style = IconStyle(PointF(.5f, 1f), null, 100f, null, null, null, null)

        // Clearing first keeps markers from a previous bind or search response from piling up.
        mapView.map.mapObjects.clear()

        with(itemView.context) {
            addMarker(mapView, this, startPoint, pinIconRes, style)
            addMarker(mapView, this, endPoint, courierIconRes, style)
            addMarker(mapView, this, waypoint, shopIconRes, style)
        }

        with(binding.mapViewOrderDetails) {
            val start = startPoint
            // The shop is preferred over the courier as the second corner of the framed area.
            val end = waypoint ?: endPoint

            // With no delivery point, or with neither a shop nor a courier point, the markers are
            // drawn but the camera does not move.
            if (start != null && end != null) {
                val bounds = BoundingBoxHelper.getBounds(LinearRing(listOf(start, end)))
                val initialCameraPosition = map.cameraPosition(Geometry.fromBoundingBox(bounds))
                // Fall back to a fixed zoom when the computed one is out of range.
                val zoom = if (initialCameraPosition.zoom > 1000f || initialCameraPosition.zoom < 0f) {
                    13f
                } else {
                    initialCameraPosition.zoom - 1.2f
                }
                val cameraPosition = CameraPosition(
                    initialCameraPosition.target, zoom,
                    initialCameraPosition.azimuth, initialCameraPosition.tilt,
                )
                map.move(cameraPosition)
            }
        }
    }

    companion object {
        private val courierIconRes = R.drawable.ic_mark_courier
        private val pinIconRes = R.drawable.ic_24_pin
        private val shopIconRes = R.drawable.ic_mark_shop

        /**
         * Draws nothing for a null point. Otherwise the drawable becomes the background of a plain
         * View, which is shown as the placemark.
         */
        private fun addMarker(mapView: MapView, context: Context, point: Point?, iconRes: Int, style: IconStyle) {
            if (point != null) {
                val mapObjects = mapView.map.mapObjects
                val markerView = View(context).apply {
                    background = ContextCompat.getDrawable(context, iconRes)
                }
                mapObjects.addPlacemark(point, ViewProvider(markerView)).setIconStyle(style)
            }
        }
    }

    /**
     * On failure, the markers drawn in bind stay and startPoint keeps its value.
     */
    override fun onSearchError(error: Error) {
        // Search errors are ignored.
    }

    override fun onSearchResponse(response: Response) {
        binding.mapViewOrderDetails.map.mapObjects.clear()
        // Only the first result's first geometry is used. If there is no result or no point, the
        // map is left cleared.
        val geoObject = response.collection.children.firstOrNull()?.obj
        geoObject?.geometry?.firstOrNull()?.point?.let {
            startPoint = it
            showRoute(binding.mapViewOrderDetails)
        }
    }

}
