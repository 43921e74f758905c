package app.bonus.network

import com.google.gson.annotations.SerializedName

/** Why bonuses can't be applied to the cart: the header and text to show, and the error's code. */
data class BonusErrorNetworkData(
    @SerializedName("errorHeader")
    val errorHeader: String?,
    @SerializedName("errorBody")
    val errorBody: String?,
    @SerializedName("errorCode")
    val errorCode: String?,
)
