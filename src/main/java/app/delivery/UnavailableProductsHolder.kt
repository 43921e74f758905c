package app.delivery

import app.db.DefaultValues
import product.replacement.CartRepository

/**
 * Only holds the cart repository and the mapper, with no behaviour declared here.
 */
class UnavailableProductsHolder (
        val cartRepository: CartRepository,
        val unavailableProductMapper: DefaultValues
)
