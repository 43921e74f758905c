package mapfeature

import com.yandex.mapkit.mapview.MapView

/** A screen that shows a map: the map controller reads the map view from it. */
interface MapDelegate {
    fun getMapView(): MapView
}
