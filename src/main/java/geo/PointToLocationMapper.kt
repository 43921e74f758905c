package geo

import com.yandex.mapkit.geometry.Point
import location.Coordinates

/** A map point as the app's location. */
class PointToLocationMapper {
    fun Point.map(): Coordinates = PointMapper.toLatLng(this)
}
