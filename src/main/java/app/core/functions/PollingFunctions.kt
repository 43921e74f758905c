package app.core.functions

import app.core.polling.DefaultPollingStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The steps of a request repeated until its answer is final: [untilAccepted] fails an answer the
 * predicate does not accept yet, and [retryBy] re-subscribes after such a failure by the strategy's
 * delay, at most its number of attempts; after that (or on any other error) the error goes on.
 */
object PollingFunctions {
    class NotFinal : RuntimeException("The answer is not final yet")

    fun <T : Any> untilAccepted(predicate: Predicate<T>) = Function<T, T> {
        if (predicate.test(it)) it else throw NotFinal()
    }

    fun retryBy(strategy: DefaultPollingStrategy) = Function<Observable<Throwable>, Observable<Long>> { errors ->
        errors.zipWith(Observable.range(1, strategy.attempts + 1), BiFunction<Throwable, Int, Pair<Throwable, Int>> { error, attempt -> error to attempt })
            .flatMap { (error, attempt) ->
                if (error is NotFinal && attempt <= strategy.attempts) {
                    Observable.timer(strategy.delaySeconds, TimeUnit.SECONDS, Schedulers.computation())
                } else {
                    Observable.error<Long>(error)
                }
            }
    }
}
