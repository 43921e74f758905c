package app.utils

import android.location.Location
import location.Coordinates
import location.Distance

/** Distances between points on the map. */
object LocationUtils {

    /** The distance along the earth's surface between [from] and [to], in metres; null when either is unknown. */
    @JvmStatic
    fun distanceBetween(from: Coordinates?, to: Coordinates?): Distance? {
        if (from == null || to == null) return null
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return Distance(result[0].toDouble())
    }
}
