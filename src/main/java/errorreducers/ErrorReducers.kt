package errorreducers

import address.selection2.DeliveryTypesMapFragmentState

/** The delivery map's error flag: set when the location updates fail, cleared once the error is handled. */
object ErrorReducers {
    @JvmField
    val clearError: (DeliveryTypesMapFragmentState) -> DeliveryTypesMapFragmentState = { it.copy(isLocationError = false) }

    @JvmField
    val locationUpdatesError: (DeliveryTypesMapFragmentState) -> DeliveryTypesMapFragmentState = { it.copy(isLocationError = true) }
}
