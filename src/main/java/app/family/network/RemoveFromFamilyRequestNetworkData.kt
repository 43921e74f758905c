package app.family.network

import le.b_2

/**
 * Removal is identified by card id alone, with no phone number.
 */
data class RemoveFromFamilyRequestNetworkData(
    @b_2("cardId") val cardId: String
)
