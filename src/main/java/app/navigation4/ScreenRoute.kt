/*
 * Wraps one analytics event behind the AnalyticsEvent interface. Each constructor builds a payload
 * from one of three event classes (aliased CheckoutEvent, RouteEvent and AppEvent) and records an
 * integer mapping code. eventName and params read that code to choose which class to cast payload
 * to, so mapping and payload type must agree. Some overloads take the code from the caller and use
 * it to pick between two payload constructors.
 */
package app.navigation4

import analytics.events.AnalyticsEvent as CheckoutEvent
import analytics.events2.MiscEvent as RouteEvent
import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import analytics.params2.CartEntryShort
import analytics.params2.Route
import analytics.params2.ScreenName
import app.analytics.EventScreen
import app.analytics.events.AppAnalyticsEvent as AppEvent
import app.card.PromoResult
import app.cart.metrics.CartEntryShortAppMetrica
import app.cart.metrics.CartEntryShortV2AppMetrica
import app.order.DeliveryType
import app.product.Product
import productaction.ItemSource

class ScreenRoute : AnalyticsEvent {

    /** Selects which concrete event type is held in [payload]. */
    @JvmField
    val mapping: Int

    /**
     * Set once by whichever constructor runs and never reassigned. Its runtime class must match
     * the branch that eventName and params select for mapping.
     */
    @JvmField
    val payload: AnalyticsEvent

    constructor(
        move: Double,
        vertical: Double,
        screen: String?,
        paymentCode: String,
        deliveryType: DeliveryType,
        cartEntries: List<CartEntryShort>
    ) {
        mapping = 28
        // deliveryType is sent as its enum name. Cart entries are converted to
        // CartEntryShortAppMetrica and copied into a new ArrayList.
        payload = CheckoutEvent(
            move,
            vertical,
            screen,
            paymentCode,
            deliveryType.name,
            ArrayList(cartEntries.map { CartEntryShortAppMetrica(it.id, it.quantity, it.price) })
        )
    }

    constructor(
        position: Double,
        deliveryType: DeliveryType?,
        entries: ArrayList<CartEntryShort>
    ) {
        mapping = 15
        // A null deliveryType is sent as an empty string instead of failing.
        payload = AppEvent(
            position,
            deliveryType?.name.orEmpty(),
            ArrayList(entries.map { CartEntryShortAppMetrica(it.id, it.quantity, it.price) })
        )
    }

    constructor(screenName: EventScreen, product: Product, mapping: Int) {
        this.mapping = mapping
        // Only a mapping of 4 builds a CheckoutEvent. Any other value builds an AppEvent from the
        // same screen name and product.
        payload =
            if (mapping != 4) {
                AppEvent(screenName.screenName, product)
            } else {
                CheckoutEvent(screenName.screenName, product)
            }
    }

    constructor(screenName: String) {
        mapping = 6
        payload = AppEvent(screenName, 4, 0)
    }

    constructor(itemId: String, index: Int) {
        mapping = 23
        payload = AppEvent(itemId, index)
    }

    constructor(itemId: String, source: ItemSource) {
        mapping = 22
        // The when is exhaustive over ItemSource, so a new enum constant will not compile until it
        // gets a label here.
        payload = AppEvent(itemId, when (source) {
            ItemSource.Swipeup -> "swipe"
            ItemSource.TopAppCards -> "menu"
        })
    }

    constructor(promoCode: String, result: PromoResult) {
        mapping = 27
        payload =
            CheckoutEvent(
                promoCode,
                when (result) {
                    PromoResult.Success -> "Success"
                    PromoResult.Failure -> "Fail"
                },
                3
            )
    }

    constructor(paymentCode: String, deliveryType: DeliveryType) {
        mapping = 29
        payload = CheckoutEvent(paymentCode, deliveryType.name, 5)
    }

    constructor(items: List<*>, mapping: Int) {
        this.mapping = mapping
        // For any mapping but 18, the list is cast unchecked to List<String>. For 18, each element
        // must be a CartEntryShort, or the cast inside map throws ClassCastException.
        payload =
            if (mapping != 18) {
                @Suppress("UNCHECKED_CAST")
                AppEvent(items as List<String>)
            } else {
                AppEvent(ArrayList(items.map {
                    val entry = it as CartEntryShort
                    CartEntryShortV2AppMetrica(entry.id, entry.quantity, entry.price)
                }))
            }
    }

    constructor(route: Route) {
        mapping = 2
        // Each Route gets a fixed title string for the RouteEvent, and PROFILE and MORE share one.
        val title = when (route) {
            Route.MAIN -> "\u0413\u043b\u0430\u0432\u043d\u0430\u044f"
            Route.CATALOG -> "\u041a\u0430\u0442\u0430\u043b\u043e\u0433"
            Route.CART -> "\u041a\u043e\u0440\u0437\u0438\u043d\u0430"
            Route.LOYALTY -> "\u041b\u043e\u044f\u043b\u044c\u043d\u043e\u0441\u0442\u044c"
            // The More tab is the profile's screen (ScreenProvider.createProfileScreen).
            Route.PROFILE, Route.MORE -> "\u041f\u0440\u043e\u0444\u0438\u043b\u044c"
        }
        payload = RouteEvent(title, 21)
    }

    constructor(screenName: ScreenName) {
        mapping = 5
        payload = AppEvent(screenName.value, 1, 0)
    }

    constructor(value: Double, otherValue: Double) {
        mapping = 19
        payload = AppEvent(value, otherValue)
    }

    constructor(value: Double, mapping: Int) {
        this.mapping = mapping
        // Mapping 21 builds AppEvent(value, 20), and every other value builds AppEvent(value, 19).
        payload =
            if (mapping != 21) {
                AppEvent(value, 19)
            } else {
                AppEvent(value, 20)
            }
    }

    constructor(value: Int) {
        mapping = 26
        payload = CheckoutEvent(value, 1)
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(mapping: Int, marker: Int) {
        this.mapping = mapping
        payload =
            when (mapping) {
                3 -> AppEvent(0, 0)
                16 -> AppEvent(15, 0)
                17 -> AppEvent(16, 0)
                24 -> AppEvent(27, 0)
                25 -> AppEvent(28, 0)
                7 -> AppEvent(5, 0)
                8 -> AppEvent(6, 0)
                9 -> AppEvent(7, 0)
                10 -> AppEvent(8, 0)
                11 -> AppEvent(10, 0)
                12 -> AppEvent(11, 0)
                13 -> AppEvent(12, 0)
                else -> CheckoutEvent(23)
            }
    }

    /**
     * Branch order matters. Codes 0, 4, 26, 27 and 28 (CheckoutEvent) and 2 (RouteEvent) are
     * tested before the 1..25 range, so 4 resolves to CheckoutEvent although it lies in that
     * range. Codes above 28 or below 0, such as 29, fall through to CheckoutEvent.
     */
    override val eventName: String
        get() = when (mapping) {
            0, 4, 26, 27, 28 -> (payload as CheckoutEvent).eventName
            2 -> (payload as RouteEvent).eventName
            in 1..25 -> (payload as AppEvent).eventName
            else -> (payload as CheckoutEvent).eventName
        }

    /**
     * Uses the same branch table as eventName, so the two must be changed together.
     */
    override val params: EventParams
        get() = when (mapping) {
            0, 4, 26, 27, 28 -> (payload as CheckoutEvent).params
            2 -> (payload as RouteEvent).params
            in 1..25 -> (payload as AppEvent).params
            else -> (payload as CheckoutEvent).params
        }
}
