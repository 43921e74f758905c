package extensions

import app.navigation2.AppRouter
import helpers.NavigationHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable

/** Hands the stream's items to the main thread. */
fun <T : Any> Flowable<T>.observeOnUi(): Flowable<T> = observeOn(AndroidSchedulers.mainThread())

/** Goes back one screen through the router. */
fun AppRouter.goBack() = NavigationHelper.navigateBack(this)
