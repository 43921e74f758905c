package app.sync

import app.paging.Complete
import app.paging.Data
import app.paging.LoadingState
import app.paging.PageError
import app.paging.PageLoading
import app.paging.Refreshing
import app.product.ProductShort
import io.reactivex.rxjava3.core.Flowable
import product.replacement.CartRepository

/**
 * Keeps a product list in step with the cart: each time the cart changes, the products come again
 * with the quantities that the cart holds for them, an entry of the same code and condition (a marked-down twin's
 * is its own); none when a product is not in it.
 */
class SyncProductsDataUseCase(private val cartRepository: CartRepository) {

    fun sync(products: List<*>): Flowable<List<ProductShort>> =
        cartRepository.getCartStore().map { cart ->
            val quantities = cart.entries.associate { (it.code to it.product.condition) to it.inCartQuantity }
            products.map { product ->
                product as ProductShort
                product.copy(inCartQuantity = quantities[product.code to product.condition] ?: 0)
            }
        }

    /** A paged list's state with its products in step with the cart; states without products pass as they are. */
    fun combinePagedState(state: LoadingState): Flowable<LoadingState> = when (state) {
        is Data -> sync(state.data).map { Data(state.currentKey, it, state.payload) }
        is PageLoading -> sync(state.data).map { PageLoading(state.currentKey, it, state.payload) }
        is PageError -> sync(state.data).map { PageError(state.currentKey, it, state.payload, state.error) }
        is Complete -> sync(state.data).map { Complete(it, state.payload) }
        is Refreshing -> sync(state.data).map { Refreshing(it, state.payload) }
        else -> Flowable.just(state)
    }
}
