package app.cart

import app.outofstock2.OutOfStockApiHolder
import app.product5.ProductMapperHolder

/**
 * Holds the out-of-stock API holder and product mapper holder; declares no body.
 */
class UnavailableProductsRepository(
    private val unavailableProductsNetworkSource: OutOfStockApiHolder,
    private val unavailableProductShortNetworkDataToCartEntryMapper: ProductMapperHolder
)
