/*
 * Turns checkout inputs into checkout states, with kind choosing the step: 0 refreshes the cart
 * for an incoming string, 2 maps a payment result to a state, 3 pairs a state with the last unpaid
 * order, and 1 or any other kind maps a failure. PlaceOrderFlow uses kind 2 and then kind 3. Each
 * cast throws ClassCastException if a repository or input has another type.
 */
package app.checkout

import app.cart.CartStore
import app.checkout4.BlockingError
import app.checkout4.CheckoutState
import app.checkout4.Confirmed
import app.checkout4.EmptyCartError
import app.checkout4.ErrorState
import app.checkout4.WaitingForInAppPayment
import app.checkout4.WaitingForPayment
import app.orders.UnpaidOrderRepositoryImpl
import app.payment5.CompletedPayment
import app.payment5.InAppPayment
import app.payment5.PaymentResult2
import app.payment5.RedirectedPayment
import device.info.e1_2
import bh.t_2
import bh.x_2
import eh.i_2
import reactive.operators.c_2
import lh.e_2
import network.error.NetworkApiException
import ru.av.domain.entities.exception.PlaceOrderException
import util.DateUtils2

internal class OrderFlowMapper(private val orderDeps: CheckoutDependencies, private val kind: Int) : i_2<Any, Any> {

    override fun apply(it: Any): Any = when (kind) {
        // Requires the cart repository to be a CartStore and the input to be a String.
        0 -> (orderDeps.cartRepository as CartStore).refreshCart().f(t_2.g(it as String))
        1 -> mapError(it as Throwable)
        2 -> when (val result = it as PaymentResult2) {
            is CompletedPayment -> Confirmed(result.orderCode)
            is RedirectedPayment -> WaitingForPayment(result)
            is InAppPayment -> WaitingForInAppPayment(result)
        }
        3 -> {
            val state = it as CheckoutState
            // Requires the UnpaidOrderRepositoryImpl implementation, and the lookup is rebuilt on
            // every call.
            val lastOrder = (orderDeps.unpaidOrderRepository as UnpaidOrderRepositoryImpl).observeLastOrder()
            c_2(e_2(4, lastOrder, e1_2.o), 7).q(state)
        }
        else -> mapError(it as Throwable)
    }

    private fun mapError(it: Throwable): x_2<*> = when (kind) {
        // Kind 1 skips the classification below and hands the throwable to t_2.e after going
        // through the cart repository.
        1 -> DateUtils2.fromRepository(orderDeps.cartRepository).f().m().f(t_2.e<CheckoutState>(it))

        else -> t_2.g(
            if (it is PlaceOrderException) {
                val inner = it.error
                val error = inner as? NetworkApiException
                // An empty cart keeps the payload's lastOrder string when present and otherwise
                // falls back to the error reason.
                if (error != null && error.code == "empty-cart") {
                    val orderId = error.payload?.get("lastOrder") as? String
                    EmptyCartError(orderId ?: error.reason, error)
                } else {
                    // For example, code order-creation-failed gives ErrorState, any other server
                    // code gives BlockingError, and a cause that is not a NetworkApiException
                    // leaves error null, so the in-check is false and it gives ErrorState.
                    if (error?.code in CheckoutDependencies.failureCodes) ErrorState(inner)
                    else if (error != null) BlockingError(inner)
                    else ErrorState(inner)
                }
            } else {
                // Throwables other than PlaceOrderException are wrapped as they are, not
                // unwrapped.
                ErrorState(it)
            }
        )
    }
}
