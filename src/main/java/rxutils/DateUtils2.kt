package rxutils

import io.reactivex.rxjava3.core.Single

/** Rx helpers of the cart's worker. */
object DateUtils2 {
    /** A Single that asks [source] for the work's Single on each subscription, not before. */
    @JvmStatic
    fun <T : Any> asSingle(source: () -> Single<T>): Single<T> = Single.defer(source)
}
