package app.rx

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/** Subscribes with both callbacks, so an error goes to [onError] and never to the global handler. */
fun <T : Any> Single<T>.subscribeSafely(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Disposable =
    subscribe(onSuccess, onError)
