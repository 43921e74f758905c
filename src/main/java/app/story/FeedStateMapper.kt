/*
 * Supplies the apply and combine steps used when feed data is merged with the cart, favorites and
 * delivery type, with the constructor's type number choosing the behavior. For type 0, apply turns
 * a list of home feed widgets into a new combined processor using type 3, and combine updates one
 * full product together with its linked products. For other types, apply hands paged data to the
 * owner's combinePagedState. Type 1 combine maps a plain product list, type 2 rebuilds paged
 * states, and any other type remaps the products inside SpecialProductsWidget items, all through
 * FeedCombiner's companion functions.
 */
package app.story

import app.cart.CartStore
import app.cart3.Cart
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.DeliveryType
import app.delivery8.DeliveryTypesRepository
import app.home.widget.SpecialProductsWidget
import app.memory.ProductRepository as MemoryProductRepository
import app.paging.Complete
import app.paging.Data
import app.paging.Empty
import app.paging.InitialLoading
import app.paging.PageError
import app.paging.PageLoading
import app.paging.PagedData
import app.paging.PagingError
import app.paging.PagingParams
import app.paging.Refreshing
import app.product.ProductShort
import app.product.ProductsPayload
import app.product.model.ProductFull
import app.rx.EventProcessor
import functions.Converter
import functions.Mapper

/**
 * Объединяет данные ленты с корзиной, избранным и способом доставки;
 * [type] выбирает вариант преобразования.
 */
class FeedStateMapper(private val owner: FeedCombiner, private val type: Int) : Converter<Any?, Any>, Mapper<Any?, Any?, Any?, Any?, Any> {
    /**
     * Every call builds a new combined processor rather than transforming the event itself.
     */
    override fun apply(event: Any?): Any {
        if (type == 0) {
            val homeFeedWidgets = event as List<*>
            val cartStream = (owner.cartRepository as CartStore).getCartStore()
            val favoritesStream = (owner.productRepository as MemoryProductRepository).getFavoritesStream()
            val deliveryTypes = (owner.deliveryTypeRepository as DeliveryTypesRepository).deliveryTypeState
            // Type 3 makes combine fall through to mapProducts, whose non-1 branch remaps
            // SpecialProductsWidget products.
            return EventProcessor.combineLatest(EventProcessor.fromList(homeFeedWidgets), cartStream, favoritesStream, deliveryTypes.flowable, FeedStateMapper(owner, 3))
        }
        // Any type other than 0 expects PagedData here, and another event type makes the cast
        // throw.
        val pagedData: PagedData<*> = event as PagedData<*>
        return owner.combinePagedState(pagedData)
    }

    override fun combine(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any {
        if (type == 0) {
            // Type 0 expects a pair of a full product and its linked products. The generic casts
            // are unchecked, so wrong element types only fail when the values are used.
            val pair = o1 as Pair<ProductFull, List<ProductShort>>
            val cart: Cart = o2 as Cart
            val flags: Map<String, Boolean> = o3 as Map<String, Boolean>
            val deliveryType: DeliveryType = o4 as DeliveryType
            val productFull = pair.first
            val linkedProducts = pair.second
            val product = FeedCombiner.withStockFlag(
                FeedCombiner.applyFavoriteFlags(FeedCombiner.applyCartToProduct(productFull.productShort, cart), flags),
                deliveryType == DeliveryTimeSourceUnavailable
            )
            // Unlike applyCartToProduct, this match does not skip entries with a stamps threshold,
            // so the first entry with the same code and condition supplies cartDetails.
            val cartEntry = cart.takeIf { !it.isCleared }?.entries
                ?.firstOrNull {
                    it.code == productFull.productShort.code &&
                            productFull.productShort.condition == it.product.getCondition()
                }
            // Falls back to the product's own cartDetails when no entry matches or the matched
            // entry has none.
            val cartDetails = cartEntry?.cartDetails ?: productFull.cartDetails
            // The linked products are mapped with the same cart, flags and delivery type as the
            // main product.
            return productFull.copy(productShort = product, cartDetails = cartDetails) to
                    FeedCombiner.mapProductList(linkedProducts, cart, flags, deliveryType)
        }
        if (type == 1) {
            return mapProducts(o1 as List<Any>, o2 as Cart, o3 as Map<String, Boolean>, o4 as DeliveryType)
        }
        if (type == 2) {
            val state: PagedData<*> = o1 as PagedData<*>
            val cart: Cart = o2 as Cart
            val flags: Map<String, Boolean> = o3 as Map<String, Boolean>
            val deliveryType: DeliveryType = o4 as DeliveryType
            // Loading, empty and error states carry no list to map and pass through unchanged.
            // Every other state is rebuilt with mapped data and the same key and error.
            return when (state) {
                is InitialLoading -> state
                Empty -> state
                is PagingError -> state
                is Refreshing<*> -> {
                    val data = FeedCombiner.mapProductList(state.data as List<ProductShort>, cart, flags, deliveryType)
                    // The as? cast turns a payload that is not a ProductsPayload into null in the
                    // rebuilt state.
                    Refreshing(data, state.payload as? ProductsPayload)
                }
                is PageLoading<*> -> {
                    val data     = FeedCombiner.mapProductList(state.data as List<ProductShort>, cart, flags, deliveryType)
                    PageLoading(state.currentKey as PagingParams, data, state.payload as? ProductsPayload)
                }
                is PageError<*> -> {
                    val data     = FeedCombiner.mapProductList(state.data as List<ProductShort>, cart, flags, deliveryType)
                    PageError(state.currentKey as PagingParams, data, state.payload as? ProductsPayload, state.error)
                }
                is Data<*> -> {
                    val data     = FeedCombiner.mapProductList(state.data as List<ProductShort>, cart, flags, deliveryType)
                    Data(state.currentKey as PagingParams, data, state.payload as? ProductsPayload)
                }
                is Complete<*> -> {
                    val data     = FeedCombiner.mapProductList(state.data as List<ProductShort>, cart, flags, deliveryType)
                    Complete(data, state.payload as? ProductsPayload)
                }
            }
        }
        // Reached for type 3 and for any other type not handled above.
        return mapProducts(o1 as List<Any>, o2 as Cart, o3 as Map<String, Boolean>, o4 as DeliveryType)
    }

    fun mapProducts(list: List<Any?>, cart: Cart, map: Map<String, Boolean>, deliveryType: DeliveryType): ArrayList<*> {
        if (type == 1) {
            // Type 1 treats every element as a ProductShort.
            return FeedCombiner.mapProductList(list as List<ProductShort>, cart, map, deliveryType)
        }
        val arrayList = ArrayList<Any?>(list.size)
        for (next in list) {
            // Only SpecialProductsWidget items change: they are copied field by field with their
            // products mapped. Other items are kept as they are, in the same order.
            arrayList.add(if (next is SpecialProductsWidget) {
                SpecialProductsWidget(next.id, next.order, next.header, next.textBelowHeader, next.backgroundImageUrl, next.optimizedBackgroundImageUrl, next.backgroundColor, next.button, FeedCombiner.mapProductList(next.products, cart, map, deliveryType))
            } else {
                next
            })
        }
        return arrayList
    }
}
