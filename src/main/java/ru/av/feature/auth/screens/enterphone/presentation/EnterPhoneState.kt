package ru.av.feature.auth.screens.enterphone.presentation

/** The phone as entered ([phone]: its eleven digits once valid, else null) and whether a code is being asked for. */
data class EnterPhoneState(
    val phone: String? = null,
    val isLoading: Boolean = false,
) {
    val isPhoneValid: Boolean get() = phone != null && !isLoading
}
