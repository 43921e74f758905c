/*
 * Family invitation body: the target phone number plus an optional, nullable user message.
 */
package app.family.network

import com.google.gson.annotations.SerializedName

data class FamilyInvitationRequestNetworkData(
    @SerializedName("userMessage") val userMessage: String?,
    @SerializedName("phoneNumber") val phoneNumber: String
)
