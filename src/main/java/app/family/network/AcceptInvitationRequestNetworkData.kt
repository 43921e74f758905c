package app.family.network

import le.b_2

/**
 * Request carrying only the card id for accepting an invitation.
 */
data class AcceptInvitationRequestNetworkData(
    @b_2("cardId")
    val cardId: String
)
