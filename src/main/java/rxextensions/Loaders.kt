package rxextensions

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** Loads in the background and answers on the main thread, where the screen's state is written. */
fun <T : Any> Single<T>.bindSingleLoader(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.bindCompletableLoader(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Flowable<T>.bindUiModelLoader(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** The answer mapped by [mapper]. */
fun <T : Any, R : Any> Single<T>.mapResult(mapper: (T) -> R): Single<R> = map(mapper)
