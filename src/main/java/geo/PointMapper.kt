/*
 * Converts a map Point into Coordinates by copying latitude and longitude unchanged.
 */
package geo

import com.yandex.mapkit.geometry.Point
import location.Coordinates

object PointMapper {
    @JvmStatic
    fun toLatLng(source: Point): Coordinates = Coordinates(
        latitude = source.latitude,
        longitude = source.longitude
    )
}
