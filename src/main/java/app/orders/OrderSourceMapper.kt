/*
 * Turns the last-order widget response into an UnpaidOrder, kept only when the repository's
 * OrderMapper yields an OnlineOrder; every other case gives a ValueBox holding null.
 */
package app.orders

import app.cart3.UnpaidOrder
import app.loyalty.widget.WidgetNetworkData.LastOrderWidgetNetworkData
import app.order.OnlineOrder
import app.order.OrderStatus
import app.order3.PaymentState
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.functions.Function

class OrderSourceMapper(private val repository: UnpaidOrderRepositoryImpl) : Function<ValueBox<LastOrderWidgetNetworkData?>, ValueBox<UnpaidOrder?>> {
    override fun apply(raw: ValueBox<LastOrderWidgetNetworkData?>): ValueBox<UnpaidOrder?> {
        val data = raw.value
        val onlineOrderItem = data?.onlineOrder
        val order = if (data == null || onlineOrderItem == null) {
            null
        } else {
            // The as? cast turns any result that is not an OnlineOrder into null, so an offline
            // order also ends as null.
            repository.orderShortNetworkDataToOrderItemMapper.mapOrder(onlineOrderItem) as? OnlineOrder
        }

        return ValueBox(
            order?.run {
                // The Duration is carried on as plain milliseconds, the unit OrderPollingMapper
                // compares with the clock.
                val duration = cancelSystemEndTime.inWholeMilliseconds

                val isPaid = paymentStatus.type == PaymentState.PAID

                // An order whose cancel window has run out counts as cancelled whatever its status
                // says; a secondsToCancel of 0 is enough.
                val isCancelled = secondsToCancel <= 0 || orderStatus == OrderStatus.CANCELLED

                UnpaidOrder(
                    orderId = orderId,
                    productsCount = productsCount,
                    entries = entries,
                    orderSum = orderPrice,
                    deliveryType = orderDeliveryType,
                    cancelSystemEndTime = duration,
                    isPaid = isPaid,
                    isCancelled = isCancelled
                )
            }
        )
    }
}
