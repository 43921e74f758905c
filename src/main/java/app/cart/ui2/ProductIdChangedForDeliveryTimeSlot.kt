/*
 * Product id change tied to one required delivery time slot id.
 */
package app.cart.ui2

data class ProductIdChangedForDeliveryTimeSlot(
    override val productId: String,
    override val isFullScreenStyleEnabled: Boolean,
    val timeSlotId: String,
) : ProductIdChange()
