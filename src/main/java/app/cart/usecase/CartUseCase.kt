package app.cart.usecase

import app.cart3.Cart
import app.product.repository.ProductRepository
import deliverytype.DeliveryTypeRepository
import io.reactivex.rxjava3.core.Flowable
import product.replacement.CartRepository

class CartUseCase(
    val cartRepository: CartRepository,
    val productRepository: ProductRepository,
    val deliveryTypeRepository: DeliveryTypeRepository,
) {
    /**
     * The in-memory cart, its unavailable entries first, paired with the favourites stream: each
     * entry's favourite flag is written from it (an entry it does not name keeps its own).
     */
    fun observeCart(): Flowable<Cart> = Flowable.combineLatest(
        cartRepository.getCartStore()
            .map { cart -> cart.copy(entries = cart.entries.sortedWith(compareBy { it.isAvailable })) },
        productRepository.observeFavorites(),
    ) { cart, favorites ->
        cart.copy(entries = cart.entries.map { it.copy(isFavorite = favorites[it.code] ?: it.isFavorite) })
    }
}
