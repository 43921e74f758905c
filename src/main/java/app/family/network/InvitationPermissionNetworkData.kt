package app.family.network

import com.google.gson.annotations.SerializedName

/** One of a family member's card abilities as the server lists them (`family_invitations/permission`). */
data class InvitationPermissionNetworkData(
    @SerializedName("cardId") val cardId: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("isAvailable") val isAvailable: Boolean?,
)
