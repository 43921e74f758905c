/*
 * Keeps private cart and delivery-type repositories but exposes no members that use them.
 */
package app.cart.usecase

import deliverytype.DeliveryTypeRepository
import product.replacement.CartRepository

class CartDeliveryTypeHolder(
    private val cartRepository: CartRepository,
    private val deliveryTypeRepository: DeliveryTypeRepository,
)
