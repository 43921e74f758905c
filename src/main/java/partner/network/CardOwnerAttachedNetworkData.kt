/*
 * Card owner's profile as read by Gson: phone, client id, names, status and logo URL.
 */
package partner.network

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, giving a no-argument constructor, so absent keys leave nulls.
 */
data class CardOwnerAttachedNetworkData(
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("logoUrl") val logoUrl: String? = null
)
