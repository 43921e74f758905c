package app.rx

import io.reactivex.rxjava3.core.Single

/** A single's work on the io scheduler, its result on the main thread. */
fun <T : Any> Single<T>.applySingleSchedulers(): Single<T> = applySchedulers()
