package app.settings4

import app.cart.CartStore
import app.cart.TalnoDex
import app.checkout.state.MappingFunctions
import app.lambdas2.ErrorConsumer
import app.product6.loadProducts
import helpers.NavigationHelper

class ProductDetailsConsumer(val owner: ProductDetailsViewModel, private val kind: Int) :
    io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) {
        // Kind 0 starts loading from an authorization flag; kinds 1 and 2 are the consumers it
        // wires in itself.
        when (kind) {
            0 -> {
                val authorized = value as Boolean?
                val productsLoader =
                    owner.productDetailsUseCase.loadProducts(owner.productCode, withModifiers = true)
                        .r(ProductDetailsConsumer(owner, 1))

                // A null flag counts as not authorized.
                val auth = authorized == true
                val loader = bh.e_2.e(
                    owner.getUserPointsUseCase.execute(),
                    (owner.observeCartUseCase.cartStore as CartStore).cartStream(),
                    PointsCartCombiner(auth)
                )

                val combined =
                    NavigationHelper.prepareStream(bh.e_2.e(productsLoader, loader, TalnoDex(owner, 13)))
                kh.e0_2(combined, MappingFunctions.MAPPER, 3).O(
                    ProductDetailsConsumer(owner, 2),
                    ErrorConsumer(23),
                    b5.e1_2.k
                ).run(owner::addAction)
            }

            1 -> {
                // Whatever ek.d_2 value arrives, the screen falls back to CartItemEmpty.
                value as ek.d_2
                val emptyState = CartItemEmpty
                owner.stateStore.postState(emptyState)
            }

            else -> {
                // Any value other than BaseOptions throws ClassCastException before it is posted.
                val newState = value as BaseOptions
                owner.stateStore.postState(newState)
            }
        }
    }
}
