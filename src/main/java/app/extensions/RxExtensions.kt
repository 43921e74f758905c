package app.extensions

import io.reactivex.rxjava3.core.Flowable

/** Maps each item of each list this emits. */
fun <T : Any, R : Any> Flowable<List<T>>.mapItems(mapper: (T) -> R): Flowable<List<R>> = map { it.map(mapper) }

/** Delivers the result on the main thread. */
fun io.reactivex.rxjava3.core.Completable.observeOnForeground(): io.reactivex.rxjava3.core.Completable =
    observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

/** Delivers the items on the main thread. */
fun <T : Any> Flowable<T>.observeFlowableOnForeground(): Flowable<T> =
    observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

/** Runs [action] once the stream ends: completed, failed or disposed. */
fun <T : Any> Flowable<T>.doOnFinish(action: () -> Unit): Flowable<T> = doFinally(action)
