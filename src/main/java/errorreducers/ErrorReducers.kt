package errorreducers

import address.selection2.TaltaRixFragmentState

/** The delivery map's error flag: set when the location updates fail, cleared once the error is handled. */
object ErrorReducers {
    @JvmField
    val clearError: (TaltaRixFragmentState) -> TaltaRixFragmentState = { it.copy(isLocationError = false) }

    @JvmField
    val locationUpdatesError: (TaltaRixFragmentState) -> TaltaRixFragmentState = { it.copy(isLocationError = true) }
}
