/*
 * Family member attached to a card, read from JSON by Gson.
 */
package partner.network

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, which gives a no-argument constructor, so keys missing from the
 * JSON stay null; the fields match the owner type plus cardId.
 */
data class CardFamilyAttachedNetworkData(
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("logoUrl") val logoUrl: String? = null,
    @SerializedName("cardId") val cardId: String? = null
)
