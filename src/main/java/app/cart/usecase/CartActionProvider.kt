/*
 * Builds one of two cart actions by kind. Kind 0 asks the cart's remote API for charity data.
 */
package app.cart.usecase

import app.cart.CartConsumer
import app.cart.CartStore
import app.cart.remote.CartRemoteSource
import app.common.MappingFunction
import product.replacement.CartRepository

class CartActionProvider(
    private val cartRepository: CartRepository,
    private val kind: Int,
) {
    fun createAction(): bh.a_2 =
        when (kind) {
            0 -> ((cartRepository as CartStore).remoteSource as CartRemoteSource).api.getCharity()

            else -> {
                // Any other kind listens to the store's cart changes through a CartConsumer and
                // maps them with MappingFunction.cartChangeMapper.
                val store = cartRepository as CartStore
                val consumer = CartConsumer(store, 2)
                val changes = store.cartChanges.r(consumer)
                kh.q1_2(kh.e0_2(changes, MappingFunction.cartChangeMapper, 0))
            }
        }
}
