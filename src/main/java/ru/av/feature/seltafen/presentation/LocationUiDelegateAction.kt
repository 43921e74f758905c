package ru.av.feature.seltafen.presentation

import app.events2.Action2
import location.Coordinates
import location.UserLocation

/**
 * What the location UI delegate hands a screen's action processor once it has shown what the
 * location delegate asked for: a fix, a request under way (tagged [UserLocation] when the user
 * asked), or why there is none.
 */
sealed class LocationUiDelegateAction : Action2 {
    data class Received(val data: Coordinates) : LocationUiDelegateAction()
    data class Requested(val data: UserLocation?) : LocationUiDelegateAction()
    object PermissionDenied : LocationUiDelegateAction()
    object ProviderDisabled : LocationUiDelegateAction()
}
