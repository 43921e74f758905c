/*
 * Keeps the latest unpaid order and keeps it fresh. Each value sent to orderSubject, whether from
 * a fetch or from deleteUnpaidOrder, runs through OrderPollingMapper, and the output lands in
 * orderRelay. switchMap drops the previous polling chain whenever a new value arrives.
 */
package app.orders

import app.cart3.UnpaidOrder
import app.counter.CounterApiHolder
import app.counter.HomeFeedSource
import app.counter.LastAlertMapper
import app.loyalty.widget.LoyaltyType
import app.orders2.OrderItemOnlineToUnpaidOrderMapper
import app.orders2.OrderMapper
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import unpaidorder.UnpaidOrderRepository

class UnpaidOrderRepositoryImpl(
    val homeFeedNetworkSource: HomeFeedSource,
    val orderShortNetworkDataToOrderItemMapper: OrderMapper,
    val orderItemOnlineToUnpaidOrderMapper: OrderItemOnlineToUnpaidOrderMapper
) : UnpaidOrderRepository {

    val orderSubject: PublishSubject<ValueBox<UnpaidOrder?>> = PublishSubject.create()
    /**
     * As a BehaviorSubject, it hands late subscribers the latest order at once.
     */
    val orderRelay: BehaviorSubject<ValueBox<UnpaidOrder?>> = BehaviorSubject.create()

    init {
        // Must run after both subjects are initialised, which their declaration order ensures.
        orderSubject.switchMap(OrderPollingMapper(this)).subscribe(orderRelay)
    }

    /**
     * Each result is fed back into orderSubject, restarting polling for the new value.
     */
    fun requestUnpaidOrder(): Single<ValueBox<UnpaidOrder?>> {

        // Throws ClassCastException unless the source is a CounterApiHolder.
        return (homeFeedNetworkSource as CounterApiHolder).api.getWidgetsByType(LoyaltyType.LAST_ORDER.key)
            .map(LastAlertMapper)
            .map(OrderSourceMapper(this))
            .doOnSuccess { orderSubject.onNext(it) }
    }

    /** Forgets the order (log out): subscribers get none. */
    fun deleteUnpaidOrder() = orderSubject.onNext(ValueBox(null))
}
