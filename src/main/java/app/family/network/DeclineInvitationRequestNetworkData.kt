package app.family.network

import le.b_2

/**
 * Same single cardId shape as the accept request.
 */
data class DeclineInvitationRequestNetworkData(
    @b_2("cardId") val cardId: String
)
