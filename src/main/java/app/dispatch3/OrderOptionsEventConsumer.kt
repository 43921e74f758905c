/*
 * Handles one kind of event per instance. Kinds 0 and 1 wrap the value in a reducer and send it
 * through the context. Kind 3 tracks an analytics event built from a cart's order features. Kind 2
 * and any kind above 3 report and log a Throwable.
 */
package app.dispatch3

import analytics.AnalyticsManager
import anniversary.details.StateReducer
import anniversary.ui.ViewBindingFactory
import app.cart3.Cart
import app.error3.Logger2
import app.navigation4.ScreenRoute
import app.rx.functions.Consumer
import bonus.account.ContentItemWrapper

class OrderOptionsEventConsumer: Consumer<Any> {
    // Selects which event this instance handles
    private var kind: Int
    var contextProvider: ContextProvider

    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                val itemWrapper = t as ContentItemWrapper
                val reducer = StateReducer(itemWrapper, 1)
                contextProvider.sendReducer(reducer)
            }

            1 -> {
                val productList = t as DataState
                val reducer = DispatchLambda(productList, 0)
                contextProvider.sendReducer(reducer)
            }

            2 -> {
                handleError(t as Throwable)
            }
            3 -> {
                val cart = t as Cart
                val orderFeatures = cart.orderFeatures
                // Each feature's timeBinder result is dropped when null, then the rest are
                // flattened and deduplicated in first-seen order; results [a, b], null and [b, c]
                // give [a, b, c].
                val iDataState = orderFeatures.asSequence()
                    .mapNotNull(ViewBindingFactory.timeBinder)
                    .flatten()
                    .distinct()
                    .toList()
                    .takeIf { it.isNotEmpty() }
                // An empty result, such as when every feature maps to null, tracks nothing.
                if (iDataState != null) {
                    val action = ScreenRoute(iDataState, 14)
                    AnalyticsManager.track(action)
                }
            }

            else -> {
                handleError(t as Throwable)
            }
        }
    }

    constructor(contextProvider: ContextProvider, kind: Int) {
        this.kind = kind
        this.contextProvider = contextProvider
    }

    fun handleError(th: Throwable) {
        contextProvider.errorHandler2.report(th, null)
        Logger2.e(th)
    }
}
