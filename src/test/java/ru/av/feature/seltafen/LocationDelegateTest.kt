/*
 * Robolectric tests of the screens' location delegate, built on a real GetLocationUseCase and
 * LocationRepositoryImpl over the test application. Every effect the delegate posts to its
 * LiveData is collected, and each test checks the last one. The first test asks for the
 * permission, grants it on the shadow app and reports GRANTED, and then gets the fix set on the
 * shadow GPS provider. The second test reports DENIED. The third test runs the location settings
 * check with the shadow location service switched off and then on.
 */
package ru.av.feature.seltafen

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import location.Coordinates
import location.UserLocation
import location.data.LocationRepositoryImpl
import location.holders.GetLocationUseCase
import locationsettings.GoogleLocationAccuracyRepositoryImpl
import locationsettings.LocationSettingsMapper
import com.google.android.gms.common.api.ResolvableApiException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.seltafen.presentation.LocationEffect
import ru.av.feature.seltafen.presentation.LocationViewModelDelegateImpl
import ru.av.feature.seltafen.presentation.PermissionStatus
import ru.av.feature.seltafen.presentation.RequestLocation
import ru.av.vkusomania.idleMain

/** The screens' location delegate: it asks for the permission first, then hands on the device's fix; a refusal is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationDelegateTest {

    /**
     * A plain Application, as the Config sets, so no app graph is built.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val delegate = LocationViewModelDelegateImpl(GetLocationUseCase(LocationRepositoryImpl(app)), CompositeDisposable())
    /**
     * Declared after delegate, because properties start up in order. observeForever needs no
     * lifecycle owner and appends every effect.
     */
    private val effects = mutableListOf<LocationEffect>().also { list -> delegate.effects.observeForever { list += it } }

    private fun placeDevice(lat: Double, lon: Double) {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The GPS provider is enabled and given a last known location; these are the coordinates
        // the fix is expected to carry.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon })
    }

    @Test
    fun permissionThenFix() {
        placeDevice(55.75, 37.61)
        delegate.handle(RequestLocation(UserLocation))
        idleMain(5)
        // Without the permission, the delegate first asks for it, carrying the same UserLocation
        // request.
        assertEquals(LocationEffect.RequestPermission(UserLocation), effects.last())
        // Granted on the shadow before the delegate hears GRANTED, so the repository is allowed to
        // read the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        delegate.updatePermissionStatus(PermissionStatus.GRANTED)
        idleMain(5)
        // The fix equals the coordinates placeDevice set: 55.75, 37.61.
        assertEquals(LocationEffect.LocationReceived(Coordinates(55.75, 37.61)), effects.last())
    }

    @Test
    fun refusedPermission() {
        delegate.handle(RequestLocation())
        idleMain(5)
        delegate.updatePermissionStatus(PermissionStatus.DENIED)
        // No idle after DENIED: the refusal effect is expected at once.
        assertEquals(LocationEffect.PermissionDenied, effects.last())
    }

    // The delivery map's settings check: with the location service off it fails with a resolvable error that opens the settings.
    @Test
    fun locationServiceOff() {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // A lambda, so each call builds a new check that sees the current setting. test()
        // subscribes with an RxJava TestObserver.
        val check = { GoogleLocationAccuracyRepositoryImpl(app).locationClient.checkLocationSettings().flatMapCompletable(LocationSettingsMapper.toCompletable).test() }
        shadowOf(manager).setLocationEnabled(false)
        check().assertError { it is ResolvableApiException && it.status.hasResolution() }
        shadowOf(manager).setLocationEnabled(true)
        // With the service back on, the same check completes.
        check().assertComplete()
    }
}
