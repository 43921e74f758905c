/*
 * Product id change event that carries optional time slot, warehouse and slot type details.
 */
package app.cart.ui2

data class ProductIdChanged(
    override val productId: String,
    override val isFullScreenStyleEnabled: Boolean,
    val timeslot: Long?,
    val warehouseId: String?,
    val timeSlotId: String?,
    val timeSlotType: String?,
) : ProductIdChange()
