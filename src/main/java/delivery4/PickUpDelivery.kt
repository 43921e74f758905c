/*
 * Describes pickup delivery as an immutable value in the DeliveryType2 family. It holds the
 * regions where pickup is active and an optional special delivery type.
 */
package delivery4

import address.Region
import specialdelivery.SpecialDeliveryType

data class PickUpDelivery(
    override val isActive: Boolean,
    override val areaCode: String,
    override val region: Region,
    val minSum: Int?,
    val deliveryDates: List<*>?,
    val specialDeliveryType: SpecialDeliveryType?,
    val activeRegions: Set<*>
) : DeliveryType2() {
    /**
     * Six-argument form that takes the dates as an ArrayList and sets specialDeliveryType to null.
     */
    constructor(
        isActive: Boolean,
        areaCode: String,
        region: Region,
        minSum: Int?,
        deliveryDates: ArrayList<*>?,
        activeRegions: Set<*>
    ) : this(isActive, areaCode, region, minSum, deliveryDates, null, activeRegions)

    /**
     * Lists all seven properties.
     */
    override fun toString(): String =
        "PickUp(isActive=$isActive, areaCode=$areaCode, region=$region, minSum=$minSum, " +
            "deliveryDates=$deliveryDates, specialDeliveryType=$specialDeliveryType, activeRegions=$activeRegions)"
}
