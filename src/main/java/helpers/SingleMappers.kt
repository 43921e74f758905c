package helpers

import io.reactivex.rxjava3.core.Single

/** Maps each element of the list that the single gives with [mapper]. */
@Suppress("UNCHECKED_CAST")
fun <T, R> Single<List<*>>.attachMapper(mapper: (T) -> R): Single<List<R>> = map { list -> list.map { mapper(it as T) } }
