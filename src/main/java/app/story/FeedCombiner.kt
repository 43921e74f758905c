/*
 * Merges product lists and paged product states with the live cart, favorite flags and delivery
 * type, producing combined event processors whose combining step is a FeedStateMapper. The
 * companion functions do the per-product work, and mapProductList chains them over a list: cart
 * data first, then favorites, then the stock flag. The instance methods only wire the
 * repositories' streams together, and they rely on each repository being one specific concrete
 * type.
 */
package app.story

import app.cart.CartStore
import app.cart3.Cart
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.DeliveryType
import app.delivery8.DeliveryTypesRepository
import product.replacement.CartRepository
import app.domain.delivery.DeliveryTypeRepository
import app.domain.product.ProductRepository
import app.memory.ProductRepository as MemoryProductRepository
import app.paging.PagedData
import app.product.ProductShort
import app.rx.EventProcessor

public class FeedCombiner(cartRepository: CartRepository, productRepository: ProductRepository, deliveryTypeRepository: DeliveryTypeRepository) {

    val cartRepository = cartRepository
    val productRepository = productRepository
    val deliveryTypeRepository = deliveryTypeRepository

    companion object {
        public fun applyCartToProduct(product: ProductShort, cart: Cart): ProductShort {
            // A cleared cart counts as having no entries. A match needs the same code, no stamps
            // threshold and the same condition, so threshold entries never set the base price or
            // quantity.
            val cartEntry = cart.takeIf { !it.isCleared }?.entries
                ?.firstOrNull {
                    it.code == product.code &&
                            it.stampsThreshold == null &&
                            it.product.getCondition() == product.condition
                }
            // With a match, price, limits and in-cart quantity come from the entry, and
            // inStockQuantity is set to maxInCartQuantity. Without one, only inCartQuantity is
            // reset to 0.
            val productWithUpdatedPriceAndQuantity = cartEntry?.let {
                product.copy(
                    price = it.price,
                    maxInCartQuantity = it.maxInCartQuantity,
                    inCartQuantity = it.inCartQuantity,
                    inStockQuantity = it.maxInCartQuantity
                )
            } ?: product.copy(
                inCartQuantity = 0
            )

            // Each threshold takes the quantity of the entry with the same code whose
            // stampsThreshold id equals the sale id, else 0, and null thresholds stay null.
            // Example: thresholds 1 and 2, with a cart entry for threshold 1 holding 3, end with
            // quantities 3 and 0.
            val productWithUpdatedThresholds =
                product.thresholds?.map { sale ->
                    sale.copy(
                        inCartQuantity = cart.takeIf { !it.isCleared }?.entries
                            ?.firstOrNull {
                                it.code == product.code && it.stampsThreshold?.id == sale.id
                            }
                            ?.inCartQuantity ?: 0
                    )
                }

            return productWithUpdatedPriceAndQuantity.copy(
                thresholds = productWithUpdatedThresholds
            )
        }

        public fun withStockFlag(
            product: ProductShort,
            stockFlag: Boolean,
        ): ProductShort = product.copy(inStock = stockFlag)

        /**
         * A code missing from favorites keeps the product's current flag rather than clearing it.
         */
        public fun applyFavoriteFlags(
            product: ProductShort,
            favorites: Map<String, Boolean>,
        ): ProductShort = product.copy(favorite = favorites[product.code] ?: product.favorite)

        public fun mapProductList(
            products: List<ProductShort>,
            cart: Cart,
            favorites: Map<String, Boolean>,
            deliveryType: DeliveryType,
        ): ArrayList<ProductShort> = ArrayList<ProductShort>(products.size).apply {
            // The output keeps the input order and size.
            products.forEach { product ->
                val cartApplied = applyCartToProduct(product, cart)
                val favoriteApplied = applyFavoriteFlags(cartApplied, favorites)
                // inStock becomes true only when the delivery type equals
                // DeliveryTimeSourceUnavailable.
                val stockApplied = withStockFlag(
                    favoriteApplied,
                    deliveryType == DeliveryTimeSourceUnavailable,
                )
                add(stockApplied)
            }
        }
    }

    /**
     * Combines the list with the cart, favorites and delivery-type streams, and FeedStateMapper
     * type 1 maps each combination through mapProductList. The casts throw ClassCastException if
     * the repositories are other implementations.
     */
    fun combineProducts(products: List<ProductShort>): EventProcessor<*> = EventProcessor.combineLatest(
        EventProcessor.fromList(products),
        (cartRepository as CartStore).getCartStore(),
        (productRepository as MemoryProductRepository).getFavoritesStream(),
        (deliveryTypeRepository as DeliveryTypesRepository).deliveryTypeState.flowable,
        FeedStateMapper(this, 1)
    )

    /**
     * Uses the same wiring as combineProducts, but type 2 rebuilds each paged state around mapped
     * data, keeping its key, payload and error.
     */
    fun combinePagedState(pagedDataState: PagedData<*>): EventProcessor<*> = EventProcessor.combineLatest(
        EventProcessor.fromList(pagedDataState),
        (cartRepository as CartStore).getCartStore(),
        (productRepository as MemoryProductRepository).getFavoritesStream(),
        (deliveryTypeRepository as DeliveryTypesRepository).deliveryTypeState.flowable,
        FeedStateMapper(this, 2)
    )
}
