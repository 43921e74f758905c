/*
 * Bundles a cart code with its timeslot, address and warehouse. Each is nullable, so readers must
 * check for null.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

data class CartInfoNetworkData(
        @SerializedName("cartCode")
        var cartCode: Int?,
        @SerializedName("timeslot")
        var timeslot: TimeslotNetworkData?,
        @SerializedName("address")
        var address: AddressNetworkData?,
        @SerializedName("warehouse")
        var warehouse: WarehouseNetworkData?
)
