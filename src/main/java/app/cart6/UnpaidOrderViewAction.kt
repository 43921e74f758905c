/*
 * Cart action carrying an unpaid order id.
 */
package app.cart6

internal data class UnpaidOrderViewAction(
    val orderId: String,
) : CartAction()
