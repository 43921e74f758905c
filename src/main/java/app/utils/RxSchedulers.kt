package app.utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** Runs the work on the io scheduler and reports on the main thread. */
fun Completable.wrapCompletable(): Completable = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Runs the work on the io scheduler and reports on the main thread. */
fun <T : Any> Single<T>.wrapSingle(): Single<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun getColorCompat(@ColorRes id: Int, context: Context): Int = ContextCompat.getColor(context, id)
