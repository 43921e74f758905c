package location.data

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.core.Single
import location.Coordinates
import location.HasNoLastLocationException
import location.ProviderDisabledException

/**
 * The last fix of the device's enabled location providers. Fails with a SecurityException
 * without the location permission, [ProviderDisabledException] with every provider off and
 * [HasNoLastLocationException] when no provider has a fix.
 */
class LocationRepositoryImpl(private val context: Context) : LocationRepository {

    override fun getLocation(): Single<Coordinates> = Single.fromCallable {
        val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissions.none { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            throw SecurityException("No location permission")
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = manager.getProviders(true).filter { it != LocationManager.PASSIVE_PROVIDER }
        if (providers.isEmpty()) throw ProviderDisabledException(LocationManager.GPS_PROVIDER)
        val fix = providers.firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
            ?: throw HasNoLastLocationException(providers.first())
        Coordinates(fix.latitude, fix.longitude)
    }
}
