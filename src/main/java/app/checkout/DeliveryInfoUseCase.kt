package app.checkout

import app.cart3.Cart
import io.reactivex.rxjava3.core.Single
import product.replacement.CartRepository

/**
 * The delivery information of the signed-in user (address, delivery kind and cost), which comes
 * with the cart: loads the cart from the server into the in-memory cart.
 */
class DeliveryInfoUseCase(private val cartRepository: CartRepository) {
    fun getDeliveryInfo(): Single<Cart> = cartRepository.loadCart(false)
}
