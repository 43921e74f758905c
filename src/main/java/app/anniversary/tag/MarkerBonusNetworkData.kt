/*
 * Gson-mapped bonus marker with a required header and an optional list of buttons.
 */
package app.anniversary.tag

import com.google.gson.annotations.SerializedName

data class MarkerBonusNetworkData(
    @SerializedName("header")
    val header: String,
    @SerializedName("marketingGroup")
    val marketingGroup: List<ButtonNetworkData>?
)
