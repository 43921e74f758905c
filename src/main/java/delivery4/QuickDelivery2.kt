/*
 * Delivery info holding an address, an address id, a location, a code, a delivery time and a
 * nullable high-load flag.
 */
package delivery4

import location.Coordinates

data class QuickDelivery2(
    override val address: String?,
    override val addressId: String?,
    val code: String?,
    override val location: Coordinates?,
    val deliveryTime: Int,
    val isHighLoad: Boolean?
) : DeliveryInfo() {
    /**
     * toString labels it Quick instead of the class name.
     */
    override fun toString() =
        "Quick(address=$address, addressId=$addressId, code=$code, location=$location, deliveryTime=$deliveryTime, isHighLoad=$isHighLoad)"
}
