/*
 * Transfer result: a message plus an optional amount.
 */
package partner.network

import com.google.gson.annotations.SerializedName

/**
 * amount is a nullable Double, while request amounts are Int.
 */
data class TransferResultNetworkData(
    @SerializedName("message") val message: String,
    @SerializedName("amount") val amount: Double?
)
