package app.extensions

import io.reactivex.rxjava3.core.Flowable

/** Maps each item of each list this emits. */
fun <T : Any, R : Any> Flowable<List<T>>.mapItems(mapper: (T) -> R): Flowable<List<R>> = map { it.map(mapper) }
