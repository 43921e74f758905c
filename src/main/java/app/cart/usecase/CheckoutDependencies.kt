package app.cart.usecase

import product.replacement.CartRepository
import product.ProductRepository
import deliverytype.DeliveryTypeRepository

/**
 * Bundles the cart, product and delivery type repositories in one object.
 */
class CheckoutDependencies(
    val cartRepository: CartRepository,
    val productsRepository: ProductRepository,
    val deliveryTypeRepository: DeliveryTypeRepository
)
