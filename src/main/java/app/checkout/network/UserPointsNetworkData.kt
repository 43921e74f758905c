/*
 * Gson model for a user's points response: integer bonus, fractional stamp amount, optional stamp
 * info.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

data class UserPointsNetworkData(

    @SerializedName("bonusAmount")
    val bonusAmount: Int,

    @SerializedName("stampAmount")
    val stampAmount: Double,

    @SerializedName("stampInfo")
    val stampInfo: StampInfo?
)
