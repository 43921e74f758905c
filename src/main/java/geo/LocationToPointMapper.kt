package geo

import com.yandex.mapkit.geometry.Point
import location.Coordinates

/** The app's location as a map point. */
class LocationToPointMapper {
    fun Coordinates.map(): Point = Point(latitude, longitude)
}
