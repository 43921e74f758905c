/*
 * A latitude and longitude pair in degrees, both 0.0 when their keys are absent. Equality is kept
 * consistent with hashing.
 */
package app.store2

import com.google.gson.annotations.SerializedName

class StoreCoordinates {

    /**
     * Широта (от -90 до 90 градусов)
     */
    @SerializedName("latitude")
    var latitude: Double = 0.0

    /**
     * Долгота (от -180 до 180 градусов)
     */
    @SerializedName("longitude")
    var longitude: Double = 0.0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreCoordinates) return false

        // Explicit compareTo on Double uses a total order, in which NaN equals NaN and 0.0 differs
        // from -0.0. This matches Double.hashCode, so equal coordinates always hash alike.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoreCoordinatesNetworkData(latitude=$latitude, longitude=$longitude)"
    }
}
