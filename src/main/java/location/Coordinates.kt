/*
 * Serializable latitude/longitude pair whose string form joins both values with one space.
 */
package location

import java.io.Serializable

data class Coordinates(
    val latitude: Double,
    val longitude: Double
) : Serializable {

    // Longitude first, then latitude
    override fun toString(): String {
        return "$longitude $latitude"
    }
}
