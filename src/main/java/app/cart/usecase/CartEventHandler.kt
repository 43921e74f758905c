/*
 * Two RxJava steps for a boxed ChangeProductQuantityAction, chosen by kind; an empty box passes
 * through both unchanged.
 */
package app.cart.usecase

import cart.CartMemorySource
import app.cart.CartStore
import app.cart3.ChangeProductQuantityAction
import app.memory.ProductRepository
import app.checkout.dispatch.CaseDispatcher
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import storageactions.StorageAction

class CartEventHandler(
    private val owner: CheckoutDependencies,
    private val kind: Int,
) : Function<Any, Any> {
    override fun apply(o: Any): Any {
        return when (kind) {
            // Kind 0 looks the product up by code and takes only its first value. A failed lookup
            // becomes an empty box instead of an error. That box then goes through CaseDispatcher
            // with the change, and the result is boxed again. This branch returns a Flowable,
            // while the other returns a Single.
            0 -> {
                val box = o as ValueBox<*>
                val change = box.value as ChangeProductQuantityAction?
                val obs = if (change != null) {
                    val details = (owner.productsRepository as ProductRepository)
                            .getProduct(change.productCode, null).firstOrError()
                        .map<ValueBox<*>> { ValueBox(it) }
                        .onErrorReturnItem(ValueBox(null))
                    details.map(CaseDispatcher(change, 20))
                        .map { ValueBox(it) }
                        .toFlowable()
                } else {
                    null
                }
                obs ?: Flowable.just(box)
            }

            else -> {
                // Any other kind writes the quantity change to the cart store. Only after that
                // completes does it run a StorageAction on the memory source, and it then re-emits
                // the original box. An error from the store skips the storage action.
                val box = o as ValueBox<*>
                val change = box.value as ChangeProductQuantityAction?
                val obs = if (change != null) {
                    (owner.cartRepository as CartStore)
                        .changeProductQuantity(change)
                        .andThen(
                            Completable.fromAction(
                                StorageAction(
                                    (owner.cartRepository as CartStore).memorySource as CartMemorySource,
                                    9
                                )
                            )
                        )
                        .toSingleDefault(box)
                } else {
                    null
                }

                obs ?: Single.just(box)
            }
        }
    }
}
