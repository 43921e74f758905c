package app.moshi

import android.location.Location
import location.Coordinates

object MoshiKotlinJsonAdapterFactory {
    /** A device location as the app's coordinates. */
    @JvmStatic
    fun fromLocation(location: Location): Any = Coordinates(location.latitude, location.longitude)
}
