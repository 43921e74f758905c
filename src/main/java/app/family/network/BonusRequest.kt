package app.family.network

import com.google.gson.annotations.SerializedName

/** A member's card ability switched on or off (`family_invitations/permission/update`). */
data class BonusRequest(
    @SerializedName("cardId") val cardId: String,
    @SerializedName("type") val type: String,
    @SerializedName("isAvailable") val isAvailable: Boolean,
)
