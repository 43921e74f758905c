package app.order.status

import app.orders4.NotPaid
import app.orders4.OrderStatus
import app.orders4.Polling
import app.orders4.Unknown
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

/**
 * What the order status screen shows when polling ends in an error: with no status seen the error
 * stands; an order still waiting for its payment is unpaid if the user did not finish the payment
 * flow (so the screen offers to pay) and unknown if they did; any other last status is kept.
 */
class OrderStatusFallback(
    private val lastStatus: Ref.ObjectRef<Any>,
    private val isPaymentFlowCompleted: Boolean,
) : Function<Throwable, SingleSource<OrderStatus>> {
    override fun apply(error: Throwable): SingleSource<OrderStatus> {
        val status = lastStatus.element as OrderStatus? ?: return Single.error(error)
        return Single.just(
            when {
                status !is Polling -> status
                isPaymentFlowCompleted -> Unknown(status.stockType, status.orderCode)
                else -> NotPaid(status.orderCode, status.stockType, status.secondsToCancel, status.totalPrice)
            },
        )
    }
}
