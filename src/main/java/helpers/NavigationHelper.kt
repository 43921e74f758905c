package helpers

import app.extensions.launch
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.error3.Logger2
import app.navigation2.AppRouter
import app.settings3.Marker
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.math.BigDecimal
import textutils.toColorOrNull

/**
 * The screens' shared helpers, one class for every package that imports a NavigationHelper:
 * work on the io scheduler with results on the main thread, going back and opening links through
 * the app's router, html text, colours and null numbers.
 */
object NavigationHelper {

    @JvmStatic
    fun <T : Any> applySchedulers(source: Flowable<T>): Flowable<T> =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T : Any> applySchedulers(source: Observable<T>): Observable<T> =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T : Any> applySchedulers(source: Single<T>): Single<T> =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T : Any> applySchedulers(source: Maybe<T>): Maybe<T> =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun applySchedulers(source: Completable): Completable =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** The first page of replacements for [productCode] (of the service [serviceType], for the slot if one is given). */
    @JvmStatic
    fun requestReplacements(api: api.CartApi, productCode: String, serviceType: String, timeSlotId: String?, timeSlotType: String?) =
        api.getAlternativeRecommendations(productCode, serviceType, timeSlotId.orEmpty(), timeSlotType.orEmpty(), "0", "20")

    /** A number the server sends as text (an order's minutes to collect); none or not a number is 0. */
    @JvmStatic
    fun toIntValue(value: String?): Int = value?.toIntOrNull() ?: 0

    /** The user's themes, or the shop's green one (#124F2F) when [themes] gives none. */
    fun withDefaultTheme(themes: Flowable<bonus.account.UserTheme>): Flowable<bonus.account.UserTheme> =
        themes.defaultIfEmpty(bonus.account.UserTheme(0, bonus.account.ContentItemWrapper.DEFAULT_THEME_COLOR, null))

    /** Subscribes to [source] on the io scheduler, logging its error; the subscription is returned. */
    @JvmStatic
    fun <T : Any> toEventProcessor(source: Flowable<T>): Disposable =
        applySchedulers(source).subscribe({}, { Logger2.error(it) })

    @JvmStatic
    fun <T : Any> toEventProcessor(source: Observable<T>): Disposable =
        applySchedulers(source).subscribe({}, { Logger2.error(it) })

    @JvmStatic
    fun <T : Any, R : Any> mapWith(source: Flowable<T>, mapper: Function<in T, out R>): Flowable<R> = source.map(mapper)

    @JvmStatic
    fun <T : Any, R : Any> mapWith(source: Single<T>, mapper: Function<in T, out R>): Single<R> = source.map(mapper)

    @JvmStatic
    fun <T : Any, R : Any> mapWith(source: Observable<T>, mapper: Function<in T, out R>): Observable<R> = source.map(mapper)

    /** Goes back one screen on the router ([navController] is the app's AppRouter). */
    @JvmStatic
    @JvmOverloads
    fun navigateBack(navController: Marker?, animated: Boolean = true, launchPostponed: Boolean = false) {
        (navController as AppRouter).navigateBack(launchPostponed)
    }

    /** Opens [screen] with [policy] on the router, then the [postponedRoutes]. */
    @JvmStatic
    fun openScreen(navController: Marker?, screen: app.navigation2.ScreenKey, policy: app.navigation2.ExitPolicy,
                   vararg postponedRoutes: Pair<app.navigation2.ScreenKey, app.navigation2.ExitPolicy>) {
        (navController as Marker).launch(screen, policy, false, *postponedRoutes)
    }

    /** Opens [link]: the app's own links open their screen, any other goes to the browser. */
    @JvmStatic
    fun openLink(navController: Marker?, link: String?) {
        if (link.isNullOrEmpty()) return
        (navController as AppRouter).handleDeepLink(link, false)
    }

    /** Starts [intent]; when no activity answers it, [callbacks] hear why. */
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent, callbacks: navigation.LaunchCallbacks) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            callbacks.onNotFound(e)
        }
    }

    /** Opens [url] in a browser; with none on the device, nothing opens. */
    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.error(e)
        }
    }

    @JvmStatic
    fun toSpanned(html: String?): Spanned = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun compatColor(colorRes: Int, context: Context): Int = ContextCompat.getColor(context, colorRes)

    /** The same colour under the name the widgets call it by. */
    @JvmStatic
    fun getColor(colorRes: Int, context: Context): Int = compatColor(colorRes, context)

    /** "#RRGGBB" or "#AARRGGBB" as a colour; null where the text is no colour. */
    @JvmStatic
    fun parseColor(color: String?): Int? = color?.toColorOrNull()

    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0

    @JvmStatic
    fun orZero(value: Long?): Long = value ?: 0L

    @JvmStatic
    fun orZero(value: Double?): Double = value ?: 0.0

    @JvmStatic
    fun orZero(value: Float?): Float = value ?: 0f

    @JvmStatic
    fun orZero(value: BigDecimal?): BigDecimal = value ?: BigDecimal.ZERO

    @JvmStatic
    fun intToFloat(value: Int): Float = value.toFloat()

    /** A price's whole part in groups of three digits: 1299 gives "1 299". */
    @JvmStatic
    fun formatIntegerPart(value: Int): String = "%,d".format(java.util.Locale.US, value).replace(',', ' ')
}
