package rxutils

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

/** Rx helpers of the cart's worker. */
object DateUtils2 {
    /** A Single that asks [source] for the work's Single on each subscription, not before. */
    @JvmStatic
    fun <T : Any> asSingle(source: () -> Single<T>): Single<T> = Single.defer(source)
}

/** Emits an item only once [time] has passed without another, so a burst of changes gives one reload. */
fun <T : Any> Flowable<T>.withTimeWindow(time: Long, unit: TimeUnit): Flowable<T> = debounce(time, unit)
