package ru.av.feature.seltafen.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import location.ProviderDisabledException
import location.holders.GetLocationUseCase

/**
 * Asks [getLocationUseCase] for the device's location. Without the permission it asks the screen
 * for it once and tries again when it is granted; with the location service off it asks to turn
 * it on; with no fix to be had it says so.
 */
class LocationViewModelDelegateImpl(
    private val getLocationUseCase: GetLocationUseCase,
    private val disposables: CompositeDisposable
) : LocationViewModelDelegate {

    private val effectsData = MutableLiveData<LocationEffect>()
    override val effects: LiveData<LocationEffect> get() = effectsData

    // The request that waits for the permission prompt's answer.
    private var pendingRequest: RequestLocation? = null
    private var permissionStatus: PermissionStatus? = null

    override fun handle(action: RequestLocation) {
        disposables.add(
            getLocationUseCase()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ effectsData.value = LocationEffect.LocationReceived(it) }) { error ->
                    effectsData.value = when {
                        error is SecurityException && permissionStatus == null -> {
                            pendingRequest = action
                            LocationEffect.RequestPermission(action.data)
                        }
                        error is SecurityException -> LocationEffect.PermissionDenied
                        error is ProviderDisabledException -> LocationEffect.RequestProvider(action.data)
                        else -> LocationEffect.ProviderDisabled
                    }
                }
        )
    }

    override fun updatePermissionStatus(status: PermissionStatus) {
        permissionStatus = status
        val request = pendingRequest ?: return
        pendingRequest = null
        if (status == PermissionStatus.GRANTED) {
            effectsData.value = LocationEffect.RequestLocation(request.data)
            handle(request)
        } else {
            effectsData.value = LocationEffect.PermissionDenied
        }
    }

    override fun dispose() = disposables.dispose()

    override fun isDisposed(): Boolean = disposables.isDisposed
}
