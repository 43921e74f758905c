package availability

import le.b_2

/**
 * Same shop list as the fast request, but without any coordinates.
 */
internal data class AvailableWarehouseTimeSlotsRequestNetworkData(

    @b_2("shops")
    private val shops: List<ShopRequestNetworkData>,
)
