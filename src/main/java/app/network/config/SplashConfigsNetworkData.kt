/*
 * Gson model of the splash configuration response: a list of displays, each pairing an image
 * string with its validity data.
 */
package app.network.config

import app.anniversary.tag.ValidityNetworkData
import com.google.gson.annotations.SerializedName

data class SplashConfigsNetworkData(
    @SerializedName("displays")
    val displays: List<SplashConfigNetworkData>
) {
    data class SplashConfigNetworkData(
        @SerializedName("image")
        val image: String,

        @SerializedName("valid")
        val valid: ValidityNetworkData
    )
}
