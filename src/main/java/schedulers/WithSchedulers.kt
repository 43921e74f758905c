package schedulers

import helpers.NavigationHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/** Work on the io scheduler, results on the main thread (NavigationHelper.applySchedulers in the call form the view models use). */
fun <T : Any> Observable<T>.withSchedulers(): Observable<T> = NavigationHelper.applySchedulers(this)

fun <T : Any> Flowable<T>.withSchedulers(): Flowable<T> = NavigationHelper.applySchedulers(this)

fun <T : Any> Single<T>.withSchedulers(): Single<T> = NavigationHelper.applySchedulers(this)

fun Completable.withSchedulers(): Completable = NavigationHelper.applySchedulers(this)
