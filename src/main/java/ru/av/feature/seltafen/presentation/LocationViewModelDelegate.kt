package ru.av.feature.seltafen.presentation

import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The screens' location helper (the map, the store locator, the feed, the onboarding): a view model
 * hands it requests and adds it to its disposables; the screen's [ru.av.feature.seltafen.view.LocationUiDelegateImpl]
 * shows its [effects] and answers the permission prompt.
 */
interface LocationViewModelDelegate : Disposable {
    val effects: LiveData<LocationEffect>

    fun handle(action: RequestLocation)

    fun updatePermissionStatus(status: PermissionStatus)
}
