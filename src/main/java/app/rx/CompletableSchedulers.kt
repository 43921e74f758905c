package app.rx

import io.reactivex.rxjava3.core.Completable

/** A completable's work on the io scheduler, its end on the main thread. */
fun Completable.applyCompletableSchedulers(): Completable = applySchedulers()
