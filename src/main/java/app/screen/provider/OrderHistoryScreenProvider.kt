/*
 * Opens the order details screen for an online order, built from its id, its number and the flag
 * for the order-paid snackbar.
 */
package app.screen.provider

import app.order.screen.OrderDetailsScreen
import orders.OnlineOrder

class OrderHistoryScreenProvider {

    fun createOrderHistoryScreen(
        orderId: String,
        orderNumber: String,
        shouldShowOrderPaidSnackbar: Boolean
    ) =
        OrderDetailsScreen(
            OnlineOrder(
                orderId = orderId,
                orderNumber = orderNumber,
                shouldShowOrderPaidSnackbar = shouldShowOrderPaidSnackbar
            )
        )

}
