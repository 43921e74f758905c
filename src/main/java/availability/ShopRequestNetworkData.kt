package availability

import le.b_2

/**
 * One shop entry, pairing its id with its area code.
 */
internal data class ShopRequestNetworkData(

    @b_2("shop_id")
    private val shopId: String,

    @b_2("area_code")
    private val areaCode: String,
)
