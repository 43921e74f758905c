/*
 * Request body for accepting a family invitation for the given cardId.
 */
package app.family.network

import com.google.gson.annotations.SerializedName

data class AcceptInvitationRequestNetworkData(
    @SerializedName("cardId")
    val cardId: String
)
