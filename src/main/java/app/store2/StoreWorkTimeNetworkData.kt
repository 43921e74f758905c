/*
 * Opening and closing time of a store, kept as unparsed strings.
 */
package app.store2

import com.google.gson.annotations.SerializedName

data class StoreWorkTimeNetworkData(
    @SerializedName("start") val start: String,
    @SerializedName("end") val end: String
)
