package locationsettings

import android.app.PendingIntent
import android.content.Intent
import android.provider.Settings
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

/** A location settings check's result as a completion: done when the service is on, else a resolvable error that opens its settings. */
object LocationSettingsMapper {
    @JvmField
    val toCompletable = Function<GoogleLocationAccuracyRepositoryImpl.LocationSettingsResult, Completable> { result ->
        if (result.isLocationEnabled) {
            Completable.complete()
        } else {
            val settings = PendingIntent.getActivity(
                result.context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE
            )
            Completable.error(ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, "location is off", settings)))
        }
    }
}
