/*
 * Region of a store as Gson reads it: a code and a name.
 */
package app.store2

import com.google.gson.annotations.SerializedName

data class StoreRegionNetworkData(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String
)
