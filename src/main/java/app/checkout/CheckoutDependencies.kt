/*
 * Bundles the cart, checkout, order, unpaid-order and payment repositories that the checkout
 * mappers read, and keeps a shared set of failure codes.
 */
package app.checkout

import checkout.data.CheckoutDataSources
import orders.OrderRepository
import payments.PaymentRepositoryContract
import product.replacement.CartRepository
import unpaid.UnpaidOrderRepository

class CheckoutDependencies(
    val cartRepository: CartRepository,
    val checkoutRepository: CheckoutDataSources,
    val orderRepository: OrderRepository,
    val unpaidOrderRepository: UnpaidOrderRepository,
    val paymentRepository: PaymentRepositoryContract
) {
    companion object {
        /**
         * OrderFlowMapper turns a network error with one of these codes into a plain ErrorState
         * instead of a BlockingError; matching is exact and case-sensitive.
         */
        val failureCodes = setOf(
            "bonus-service-unavailable",
            "order-creation-failed",
            "ecom.errors.xtsUnavailable",
            "invalid-delivery-cost",
            "siebel-agreement-error",
        )
    }
}
