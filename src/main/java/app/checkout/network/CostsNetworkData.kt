/*
 * Pairs an integer cost with a RangeNetworkData value, both required.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

data class CostsNetworkData(
        @SerializedName("range")
        var range: RangeNetworkData,
        @SerializedName("cost")
        var cost: Int
)
