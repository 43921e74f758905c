package app.sync

import app.product.ProductShort
import io.reactivex.rxjava3.core.Flowable
import product.replacement.CartRepository

/**
 * Keeps a product list in step with the cart: each time the cart changes, the products come again
 * with the quantities that the cart holds for them (none when a product is not in it).
 */
class SyncProductsDataUseCase(private val cartRepository: CartRepository) {

    fun sync(products: List<*>): Flowable<List<ProductShort>> =
        cartRepository.getCartStore().map { cart ->
            val quantities = cart.entries.associate { it.code to it.inCartQuantity }
            products.map { product ->
                product as ProductShort
                product.copy(inCartQuantity = quantities[product.code] ?: 0)
            }
        }
}
