/*
 * Exposes the repository's order relay as a Flowable that keeps only the latest item for slow
 * subscribers.
 */
package app.cart.usecase

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import app.orders.UnpaidOrderRepositoryImpl
import unpaidorder.UnpaidOrderRepository

class UnpaidOrderStream(
    val unpaidOrderRepository: UnpaidOrderRepository
) {

    /**
     * The repository must be an UnpaidOrderRepositoryImpl, or the cast throws.
     */
    fun getUnpaidOrders(): Flowable<*> =
        (unpaidOrderRepository as UnpaidOrderRepositoryImpl).orderRelay.toFlowable(BackpressureStrategy.LATEST)
}
