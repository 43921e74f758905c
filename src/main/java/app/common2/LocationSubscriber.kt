/*
 * Picks the first enabled location provider, optionally emits its last known fix, then requests
 * one update delivered on the main looper and links cancellation to the subscriber's disposable.
 * As a success listener it stores the proxyRetention flag in preferences. The same target is cast
 * to LocationManagerSource in subscribe and to Context in onSuccess, so it must be each type on
 * the path that runs.
 */
package app.common2

import android.content.Context
import android.location.Location
import android.os.Looper
import app.service.CallbackLocationListener
import app.service.ErrorForwarder
import app.service.LocationChangeFilter
import app.service.LocationManagerSource
import app.service.LocationUpdatesCanceller
import reactive.OnSubscribe
import disposables.ListenerDisposable
import com.google.android.gms.tasks.OnSuccessListener
import common.PriceCalculator
import helpers.EmitterUtils
import kotlin.jvm.internal.Ref
import location.ProviderDisabledException
import rx.operators.Subscriber

class LocationSubscriber(
    private val target: Any?,
    private val proxyRetention: Boolean
) : OnSubscribe, OnSuccessListener<Void?> {

    override fun subscribe(emitter: Subscriber) {
        val manager = target as LocationManagerSource
        val locationManager = manager.locationManager

        // Use the first provider that is currently enabled
        var providerName = manager.locationProviders.find { provider ->
            locationManager.isProviderEnabled(provider)
        }
        // When no provider is enabled the field becomes empty, which the next check turns into an
        // error.
        manager.enabledProvider = providerName ?: ""

        if (manager.enabledProvider.isEmpty()) {
            emitter.onError(ProviderDisabledException(manager.enabledProvider))
            return
        }

        // This reference is shared with LocationChangeFilter, so the cached fix stored below is
        // visible to it.
        var lastLocationRef = Ref.ObjectRef<Location?>().apply { element = null }

        val wrappedEmitter = LocationChangeFilter(emitter, lastLocationRef)

        val errorForwarder = ErrorForwarder(emitter)
        val locationListener = CallbackLocationListener(wrappedEmitter, manager, errorForwarder, null, null)

        // Only when proxyRetention is true is the cached fix sent, straight to the raw emitter and
        // before the live request.
        if (proxyRetention) {
            val lastLocation = locationManager.getLastKnownLocation(manager.enabledProvider)
            if (lastLocation != null) {
                lastLocationRef.element = lastLocation
                emitter.onNext(lastLocation)
            }
        }

        locationManager.requestSingleUpdate(manager.enabledProvider, locationListener, Looper.getMainLooper())

        val locationUpdates = LocationUpdatesCanceller(manager, locationListener)
        val disposable = ListenerDisposable(locationUpdates)
        // Disposing the subscription reaches LocationUpdatesCanceller, which holds the same
        // listener given to requestSingleUpdate.
        EmitterUtils.set(emitter.disposable, disposable)
    }

    override fun onSuccess(value: Void?) {
        val context = target as Context
        val prefs = PriceCalculator.getPreferences(context)
        val editor = prefs.edit()
        editor.putBoolean("proxy_retention", proxyRetention)
        // apply writes the change asynchronously without returning a result.
        editor.apply()
    }
}
