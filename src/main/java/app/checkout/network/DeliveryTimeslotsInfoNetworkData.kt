/*
 * Gson model of the delivery-timeslot info for one shop: the load of its sale channel, its cost
 * entries, its region and a count of available SKUs.
 */
package app.checkout.network

import app.store2.StoreRegionNetworkData
import com.google.gson.annotations.SerializedName

data class DeliveryTimeslotsInfoNetworkData(
    @SerializedName("id")
    val shopId: String,
    @SerializedName("sale_channel")
    val saleChannel: SaleChannelNetworkData,
    @SerializedName("costs")
    val costs: List<CostsNetworkData>,
    @SerializedName("region")
    val region: StoreRegionNetworkData,
    @SerializedName("available_sku")
    val availableSku: Int
)
