/*
 * Gson model of an integer pair read from the keys from and to.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

data class RangeNetworkData(
    @SerializedName("from")
    val from: Int,
    @SerializedName("to")
    val to: Int
)
