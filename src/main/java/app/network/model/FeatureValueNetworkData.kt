/*
 * Gson-mapped feature value with an optional image address, read from the "imgUrl" key.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class FeatureValueNetworkData(
    @SerializedName("value")
    val value: String?,

    @SerializedName("imgUrl")
    val imageUrl: String?,
)
