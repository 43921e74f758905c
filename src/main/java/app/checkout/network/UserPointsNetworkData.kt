package app.checkout.network

import le.SerializedName

/**
 * stampInfo may be null; bonusAmount is whole-number, stampAmount may be fractional.
 */
data class UserPointsNetworkData(

    @SerializedName("bonusAmount")
    val bonusAmount: Int,

    @SerializedName("stampAmount")
    val stampAmount: Double,

    @SerializedName("stampInfo")
    val stampInfo: StampInfo?
)
