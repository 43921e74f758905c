/*
 * Carries the delivery settings of one area as an immutable value. It implements the
 * DeliveryAddress members and adds a display name and a price area code of its own.
 */
package delivery4

import address.Region

/**
 * Only areaCode, region, areaDisplayInfo, availableSku and priceAreaCode must be given. Both flags
 * default to false and the other optional fields default to null.
 */
data class DeliveryAreaInfo(
    override val isActive: Boolean = false,
    override val areaCode: String,
    override val isOverload: Boolean = false,
    override val minSum: Int? = null,
    override val sumForFreeDelivery: Int? = null,
    override val region: Region,
    override val areaDisplayInfo: AreaDisplayInfo?,
    override val deliveryDates: List<*>? = null,
    val textDeliveryDisplayName: String? = null,
    override val textDeliveryMin: String? = null,
    override val textDeliveryFreeFrom: String? = null,
    override val textHighDemand: String? = null,
    override val availableSku: Int,
    val priceAreaCode: String?
) : DeliveryAddress() {
    /**
     * Prints every constructor property in declaration order.
     */
    override fun toString(): String =
        "ToTime(isActive=$isActive, areaCode=$areaCode, isOverload=$isOverload, minSum=$minSum, " +
            "sumForFreeDelivery=$sumForFreeDelivery, region=$region, areaDisplayInfo=$areaDisplayInfo, " +
            "deliveryDates=$deliveryDates, textDeliveryDisplayName=$textDeliveryDisplayName, " +
            "textDeliveryMin=$textDeliveryMin, textDeliveryFreeFrom=$textDeliveryFreeFrom, " +
            "textHighDemand=$textHighDemand, availableSku=$availableSku, priceAreaCode=$priceAreaCode)"
}
