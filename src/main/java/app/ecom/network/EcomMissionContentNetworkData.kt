/*
 * Gson-mapped mission content: a header, an image string, and a status parsed into
 * ItemStatusSource.
 */
package app.ecom.network

import com.google.gson.annotations.SerializedName

data class EcomMissionContentNetworkData(
    @SerializedName("header") val header: String,
    @SerializedName("image") val image: String,
    @SerializedName("status") val status: ItemStatusSource,
)
