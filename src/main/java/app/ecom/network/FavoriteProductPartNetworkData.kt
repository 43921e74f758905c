/*
 * Gson-mapped favorite product card with id, image, header and description; the subscription flag
 * and url are nullable and may be omitted.
 */
package app.ecom.network

import com.google.gson.annotations.SerializedName

data class FavoriteProductPartNetworkData(
    @SerializedName("id") val id: String,
    @SerializedName("image") val image: String,
    @SerializedName("header") val header: String,
    @SerializedName("description") val description: String,
    @SerializedName("subscribed") val subscribed: Boolean?,
    @SerializedName("url") val url: String?,
)
