package ru.av.feature.seltafen.presentation

import location.Coordinates
import location.UserLocation

/** What the location delegate asks the screen to show or hears back from the device. */
sealed class LocationEffect {
    data class RequestPermission(val data: UserLocation?) : LocationEffect()
    data class RequestProvider(val data: UserLocation?) : LocationEffect()
    data class RequestLocation(val data: UserLocation?) : LocationEffect()
    data class LocationReceived(val data: Coordinates) : LocationEffect()
    object PermissionDenied : LocationEffect()
    object ProviderDisabled : LocationEffect()
}
