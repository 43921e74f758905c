/*
 * Gson model of a sale channel: its capacity, its current order and SKU load, its code, two
 * optional areas and an overload flag.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

data class SaleChannelNetworkData(
    @SerializedName("capacity")
    val capacity: Int,
    @SerializedName("load_order_count")
    val loadOrderCount: Int,
    @SerializedName("load_sku_count")
    val loadSkuCount: Int,
    @SerializedName("code")
    val code: String,
    @SerializedName("area")
    val area: AreaNetworkData?,
    @SerializedName("price_area")
    val priceArea: AreaNetworkData?,
    @SerializedName("is_overload")
    val isOverload: Boolean
)
