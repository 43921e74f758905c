/*
 * Request body for removing the member with the given cardId from the family.
 */
package app.family.network

import com.google.gson.annotations.SerializedName

data class RemoveFromFamilyRequestNetworkData(
    @SerializedName("cardId") val cardId: String
)
