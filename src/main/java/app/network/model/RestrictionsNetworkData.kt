package app.network.model

import le.b_2

/**
 * Four independent flags; nothing here stops several being true at once.
 */
data class RestrictionsNetworkData(
    @b_2("isAlco")
    val isAlco: Boolean,

    @b_2("isSmoking")
    val isSmoking: Boolean,

    @b_2("showAgeConfirmPopup")
    val showAgeConfirmPopup: Boolean,

    @b_2("pharmacy")
    val pharmacy: Boolean,
)
