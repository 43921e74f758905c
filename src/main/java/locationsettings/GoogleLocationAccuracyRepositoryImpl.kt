package locationsettings

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import io.reactivex.rxjava3.core.Single

/**
 * The device's location settings as the delivery map checks them before it asks for a fix: whether the location
 * service is on (the platform's LocationManager answers; no Play services client is needed for it).
 */
class GoogleLocationAccuracyRepositoryImpl(context: Context) {

    @JvmField
    val locationClient = LocationSettingsClient(context.applicationContext)

    class LocationSettingsClient(private val context: Context) {
        /** Whether the location service is on, read when subscribed. */
        fun checkLocationSettings(): Single<LocationSettingsResult> = Single.fromCallable {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            LocationSettingsResult(LocationManagerCompat.isLocationEnabled(manager), context)
        }
    }

    class LocationSettingsResult(val isLocationEnabled: Boolean, val context: Context)
}
