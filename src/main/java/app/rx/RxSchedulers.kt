/*
 * Gives Flowable, Observable, Single, Maybe and Completable the same applySchedulers extension, so
 * callers chain it instead of wrapping the stream; each one only forwards the stream to
 * NavigationHelper's overload for that type.
 */
package app.rx

import helpers.NavigationHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/** Work on the io scheduler, results on the main thread (as [NavigationHelper.applySchedulers]). */
fun <T : Any> Flowable<T>.applySchedulers(): Flowable<T> = NavigationHelper.applySchedulers(this)

fun <T : Any> Observable<T>.applySchedulers(): Observable<T> = NavigationHelper.applySchedulers(this)

fun <T : Any> Single<T>.applySchedulers(): Single<T> = NavigationHelper.applySchedulers(this)

fun <T : Any> Maybe<T>.applySchedulers(): Maybe<T> = NavigationHelper.applySchedulers(this)

/**
 * Completable carries no value, so unlike the others it takes no type parameter.
 */
fun Completable.applySchedulers(): Completable = NavigationHelper.applySchedulers(this)
