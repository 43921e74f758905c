package app.cart

import app.cart3.CartEntry
import app.outofstock2.OutOfStockApiHolder
import app.product5.ProductMapperHolder
import app.screen.args.ProductAvailabilityData
import io.reactivex.rxjava3.core.Single

/**
 * The products that a time slot cannot bring, with their details from the server (`ProductsApi`,
 * asked for as one JSON list of codes and conditions), as cart entries.
 */
class UnavailableProductsRepository(
    private val unavailableProductsNetworkSource: OutOfStockApiHolder,
    private val unavailableProductShortNetworkDataToCartEntryMapper: ProductMapperHolder
) {
    fun getUnavailableProducts(products: List<ProductAvailabilityData>): Single<List<CartEntry>> =
        unavailableProductsNetworkSource.outOfStockApi
            .getUnavailableProducts(unavailableProductsNetworkSource.gson.toJson(products))
            .map { response -> response.products.map(UnavailableProductToCartEntry(unavailableProductShortNetworkDataToCartEntryMapper)) }
}
