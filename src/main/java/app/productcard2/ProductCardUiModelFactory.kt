/*
 * Bundles the counter mapper, quantity factory and price mapper; declares no members.
 */
package app.productcard2

class ProductCardUiModelFactory(
    private val productToCounterUiModelMapper: ProductToCounterUiModelMapper,
    private val quantityInUnitFactory: QuantityUnitFactory,
    private val priceUnitFactory: ProductPriceMapper,
)
