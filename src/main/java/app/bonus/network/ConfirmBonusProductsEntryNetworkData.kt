/*
 * Gson maps one confirmed bonus line: product code, quantity ("qty"), bonus sum and price sum.
 */
package app.bonus.network

import com.google.gson.annotations.SerializedName

data class ConfirmBonusProductsEntryNetworkData(
    @SerializedName("code")
    val code: String,
    @SerializedName("qty")
    val quantity: Int,
    @SerializedName("bonus")
    val bonusSum: Double,
    @SerializedName("price")
    val priceSum: Double
)
