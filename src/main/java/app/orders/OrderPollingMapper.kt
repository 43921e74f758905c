/*
 * Decides, for each unpaid-order value arriving from the repository's orderSubject, whether to
 * report a final result or keep polling the server. A finished order ends in a single emission. An
 * open one is pushed to orderRelay and then re-fetched after a delay.
 */
package app.orders

import app.cart3.UnpaidOrder
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class OrderPollingMapper(
    private val repository: UnpaidOrderRepositoryImpl
) : Function<ValueBox<UnpaidOrder?>, Observable<ValueBox<UnpaidOrder?>>> {

    override fun apply(raw: ValueBox<UnpaidOrder?>): Observable<ValueBox<UnpaidOrder?>> {

        val order = raw.value

        if (order == null) return Observable.just(raw)

        // Time left until cancellation, treating cancelSystemEndTime as epoch milliseconds; e.g.
        // 800 ms left gives 0 whole seconds, which counts as expired below.
        val duration = (order.cancelSystemEndTime.toDuration(DurationUnit.MILLISECONDS) -
                System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS))

        val isCancelled = order.isCancelled
        val isPaid = order.isPaid

        return if (isCancelled || isPaid || duration.inWholeSeconds <= 0) {
            // A paid order with time left is dropped; anything else is reported as cancelled
            Observable.just(
                ValueBox(
                    if (duration.inWholeSeconds > 0 && !isCancelled) null else order.copy(isCancelled = true)
                )
            )
        } else {

            repository.orderRelay.onNext(raw)

            // Poll again at most once a minute until the cancel time is reached
            val maxDelay = minOf(duration.inWholeSeconds, 60L)

            // E.g. 150 s left waits 60 s and 45 s left waits 45 s; the re-fetch pushes its result
            // into orderSubject, so switchMap replaces this chain with a fresh one.
            Observable.timer(maxDelay, TimeUnit.SECONDS, Schedulers.computation())
                .flatMap { repository.requestUnpaidOrder().toObservable() }
        }
    }
}
