/*
 * Request body for declining a family invitation for the given cardId.
 */
package app.family.network

import com.google.gson.annotations.SerializedName

data class DeclineInvitationRequestNetworkData(
    @SerializedName("cardId") val cardId: String
)
