package partner.network

import com.google.gson.annotations.SerializedName

/** An exchange of bonus points and partner miles: which way and how much. */
data class ExchangeRequestNetworkData(
    @SerializedName("conversionType") val conversionType: ConversionType,
    @SerializedName("amount") val amount: Int,
) {
    enum class ConversionType {
        MILES_TO_BONUS,
        BONUSES_TO_MILES,
        BONUS_TO_RUB,
        RUB_TO_BONUS,
    }
}
