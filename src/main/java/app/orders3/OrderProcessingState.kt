package app.orders3

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor

/** Whether the user has an order in progress (an express delivery not yet delivered), kept in memory. */
class OrderProcessingState {
    val hasActiveOrderProcessor: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)

    val hasActiveOrder: Flowable<Boolean> get() = hasActiveOrderProcessor.distinctUntilChanged()

    fun setProcessingState(state: Boolean): Completable =
        Completable.fromAction { hasActiveOrderProcessor.onNext(state) }
}
