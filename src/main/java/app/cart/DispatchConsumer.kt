/*
 * Reacts to values from cart streams according to kind: kind 0 turns a click into the stored
 * quantity change pushed into the store's changeQuantitySubject, and every other kind reports an
 * update result to CartStore.trackAddToCart.
 */
package app.cart

import app.cart.network.CartEntryUpdateResult
import app.cart3.ChangeProductQuantityAction
import app.events.ClickEvent

class DispatchConsumer(
    val store: CartStore,
    val action: ChangeProductQuantityAction,
    val kind: Int
) : eh.e_2<Any?> {
    fun trackUpdate(result: CartEntryUpdateResult) {
        when (this.kind) {
            1 -> {
                CartStore.trackAddToCart(store, result, action)
            }
            else -> {
                CartStore.trackAddToCart(store, result, action)
            }
        }
    }

    override fun accept(t: Any?) {
        when (this.kind) {
            // The click event's content is unused; only its arrival triggers the stored action.
            0 -> {
                t as ClickEvent
                store.changeQuantitySubject.c(action)
            }
            // Kind 1 and any other kind call the same tracking.
            1 -> {
                trackUpdate(t as CartEntryUpdateResult)
            }
            else -> {
                trackUpdate(t as CartEntryUpdateResult)
            }
        }
    }
}
