/*
 * Transfer request body: recipient phone, amount, optional password and optional promotion id.
 */
package partner.network

import com.google.gson.annotations.SerializedName

/**
 * transferType and transferExchangeType go out under the JSON keys transfer and exchange, not
 * under their Kotlin names.
 */
data class TransferRequestNetworkData(
    @SerializedName("phoneTo") val phoneTo: String?,
    @SerializedName("amount") val amount: Int,
    @SerializedName("password") val password: String?,
    @SerializedName("transfer") val transferType: TransferType,
    @SerializedName("exchange") val transferExchangeType: TransferExchangeType,
    @SerializedName("promotionId") val promotionId: Long?
)
