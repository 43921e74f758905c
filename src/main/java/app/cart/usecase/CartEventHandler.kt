package app.cart.usecase

import app.actions.ActionRunnable
import app.data.mapping.ResponseMapper
import cart.CartActionBuilder
import app.cart.CartStore
import app.cart3.ChangeProductQuantityAction
import app.memory.ProductRepository
import app.checkout.dispatch.CaseDispatcher
import app.rx.operators.ValueBox

/**
 * kind 0 loads product details for a pending quantity change. Every other kind applies that change
 * to the cart store.
 */
class CartEventHandler(
    private val owner: CheckoutDependencies,
    private val kind: Int,
) : eh.i_2<Any, Any> {
    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> {
                // A box holding null skips the details lookup, and the box itself is passed on
                // unchanged.
                val box = o as ValueBox
                val change = box.value as ChangeProductQuantityAction?
                val obs = if (change != null) {
                    // Product details are looked up by the change's productCode, with no second
                    // argument.
                    val details = kh.e0_2(
                        (owner.productsRepository as ProductRepository)
                            .getProductDetails(change.productCode, null),
                        ResponseMapper.bonusCartMapper,
                        1,
                    ).u(ValueBox(null))
                    oh.g_2(
                        oh.g_2(details, CaseDispatcher(change, 20), 1),
                        ResponseMapper.orderMapper,
                        1,
                    ).p()
                } else {
                    null
                }
                obs ?: bh.e_2.E(box)
            }

            else -> {
                // A box holding null skips the quantity change, and the box is passed on as it
                // came.
                val box = o as ValueBox
                // Both branches require the box value to be a ChangeProductQuantityAction or null.
                // Any other type throws ClassCastException.
                val change = box.value as ChangeProductQuantityAction?
                val obs = if (change != null) {
                    (owner.cartRepository as CartStore)
                        .changeProductQuantity(change)
                        .d(
                            jh.c_2(
                                ActionRunnable(
                                    (owner.cartRepository as CartStore).memorySource as CartActionBuilder,
                                    9
                                ),
                                2
                            )
                        )
                        .q(box)
                } else {
                    null
                }

                obs ?: bh.t_2.g(box)
            }
        }
    }
}
