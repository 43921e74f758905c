package app.delivery

import app.cart.ui2.CartEntryUiModelMapper
import app.cart3.Cart
import app.db.DefaultValues
import app.screen.args.ProductAvailabilityData
import product.replacement.CartRepository

/**
 * The cart's products that cannot be had: the cart repository and the mapper, with [findUnavailableProducts].
 */
class UnavailableProductsHolder (
        val cartRepository: CartRepository,
        val unavailableProductMapper: DefaultValues
) {
    /** The cart's entries out of stock, each as its code and stock condition (as the out-of-stock screen asks for them). */
    fun findUnavailableProducts(cart: Cart): List<ProductAvailabilityData> =
        cart.entries.filter(CartEntryUiModelMapper::isOutOfStock).map { ProductAvailabilityData(it.code, it.product.condition) }
}
