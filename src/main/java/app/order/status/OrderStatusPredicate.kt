package app.order.status

import app.orders4.OrderStatus
import app.orders4.Polling
import io.reactivex.rxjava3.functions.Predicate
import kotlin.jvm.internal.Ref

/** Keeps each status it sees in [lastStatus] and accepts it once the order no longer waits for the payment's result. */
class OrderStatusPredicate(private val lastStatus: Ref.ObjectRef<Any>) : Predicate<OrderStatus> {
    override fun test(status: OrderStatus): Boolean {
        lastStatus.element = status
        return status !is Polling
    }
}
