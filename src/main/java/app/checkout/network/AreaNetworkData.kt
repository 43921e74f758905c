/*
 * Pairs a type with a code, both required strings read through Gson.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

data class AreaNetworkData(
        @SerializedName("type")
        var type: String,
        @SerializedName("code")
        var code: String
)
