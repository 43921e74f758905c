/*
 * Store type as Gson reads it: a code paired with a name.
 */
package app.store2

import com.google.gson.annotations.SerializedName

data class StoreTypeNetworkData(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String
)
