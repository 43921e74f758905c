/*
 * Price figures for a product. The current price is read from either a "price" or a "value" key,
 * and per-weight prices sit beside the regular ones.
 */
package app.network2

import com.google.gson.annotations.SerializedName

data class PriceNetworkData(
    @SerializedName("price", alternate = ["value"])
    val price: Double?,
    @SerializedName("valueShow")
    val newPrice: Double?,
    @SerializedName("oldPrice")
    val oldPrice: Double?,
    @SerializedName("pricePerWeight")
    val pricePerWeight: Double?,
    @SerializedName("valueweightStep")
    val valueWeightStep: Double?,
    @SerializedName("oldPricePerWeight")
    val oldPricePerWeight: Double?
)
