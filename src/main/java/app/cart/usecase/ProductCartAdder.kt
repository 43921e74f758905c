/*
 * Adds a product by code. It reads the in-memory cart source with Cart.EMPTY as the given value
 * and passes it on with an AddToCartFunction. That function carries the code, extra params,
 * promotion code and the store.
 */
package app.cart.usecase

import app.cart.AddToCartFunction
import cart.CartActionBuilder
import app.cart.CartStore
import app.cart3.Cart
import product.replacement.CartRepository

class ProductCartAdder(
    private val cartRepository: CartRepository,
) {
    fun addProductToCart(
        productCode: String,
        addParams: String?,
        promotionCode: String?,
    ) = (cartRepository as CartStore).let { store ->
        val cart = (store.memorySource as CartActionBuilder).cartSource.u(Cart.EMPTY)
        jh.a_2(
            5,
            cart,
            AddToCartFunction(0, productCode, addParams, promotionCode, store)
        )
    }
}
