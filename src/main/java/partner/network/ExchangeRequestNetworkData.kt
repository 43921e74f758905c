package partner.network

import com.google.gson.annotations.SerializedName

/**
 * An exchange of bonus points and partner miles: the partner card (its number, pin code and type), which way and how
 * much, signed over the amount, the card and the code (the exchange screen's conversion request).
 */
data class ExchangeRequestNetworkData(
    @SerializedName("cardNumber") val cardNumber: String,
    @SerializedName("code") val code: String?,
    @SerializedName("conversionType") val conversionType: ConversionType,
    @SerializedName("amount") val amount: Int,
    @SerializedName("signature") val signature: String,
    @SerializedName("keyId") val keyId: String?,
    @SerializedName("partnerType") val partnerType: profile3.CardSubtype?,
) {
    enum class ConversionType {
        MILES_TO_BONUS,
        BONUSES_TO_MILES,
        BONUS_TO_RUB,
        RUB_TO_BONUS,
    }
}
