package app.checkout.network

import le.b_2

/**
 * Every field is nullable, so a cart may lack its code, timeslot, address or warehouse.
 */
data class CartInfoNetworkData(
        @b_2("cartCode")
        var cartCode: Int?,
        @b_2("timeslot")
        var timeslot: TimeslotNetworkData?,
        @b_2("address")
        var address: AddressNetworkData?,
        @b_2("warehouse")
        var warehouse: WarehouseNetworkData?
)
