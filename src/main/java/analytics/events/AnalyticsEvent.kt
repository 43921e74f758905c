/*
 * Builds analytics events, each with one fixed event name and a parameter map, through overloaded
 * constructors. Each constructor sets eventName and params exactly once, so the two values are
 * final after construction. Constructors with an Int type code pick among event names that share
 * the same parameter keys, and an unmatched code falls through to a default event. Nullable inputs
 * are left out of the map rather than stored as null, and enum-like options are logged through
 * their value.
 */
package analytics.events

import analytics.params.EventParams
import analytics.params.AnalyticsEvent as TrackableEvent
import app.analytics.events.AddressInfoOption
import app.analytics.events.AddressOption
import app.analytics.events.AddressSelectOption
import app.analytics.events.AddressStatus
import app.analytics.events.DeliveryInfoOption
import app.analytics.events.DeliveryMapOption
import app.analytics.events.PaymentMethod
import app.analytics.events.WarningItem
import app.cart.metrics.CartEntryShortAppMetrica
import app.product.Product

/**
 * Analytics event with its parameters. Constructors that take a type code
 * choose one of several events sharing the same parameter shape.
 */
class AnalyticsEvent : TrackableEvent {

    override val eventName: String
    override val params: EventParams

    /**
     * Builds the "pay" event: the payment code is logged under "tokenName" and each cart entry is
     * turned into a nested map through its toMap().
     */
    constructor(
        totalSum: Double,
        deliverySum: Double,
        promoCode: String?,
        paymentCode: String,
        deliveryType: String,
        cartEntries: ArrayList<CartEntryShortAppMetrica>,
    ) {
        eventName = "pay"
        params = EventParams().apply {
            val map = mutableMapOf<String, Any>(
                "totalSum" to totalSum,
                "deliverySum" to deliverySum,
                "tokenName" to paymentCode,
                "deliveryType" to deliveryType,
                "items" to cartEntries.map { it.toMap() },
            )
            // The map holds only non-null Any values, so a missing promo code drops the
            // "promocode" key rather than sending a null.
            if (promoCode != null) {
                map["promocode"] = promoCode
            }
            addParams(map)
        }
    }

    constructor(
        type: Int,
        date: String,
        warnings: ArrayList<String>,
    ) {
        // Only code 16 selects the timeslot confirm event; any other value, such as 0, yields the
        // date select event, and both carry the same date and warnings keys.
        if (type != 16) {
            eventName = "pickup_choose_date_select"
            params = EventParams().apply {
                addParams(mapOf("date" to date, "warnings" to warnings))
            }
        } else {
            eventName = "pickup_choose_timeslot_confirm"
            params = EventParams().apply {
                addParams(mapOf("date" to date, "warnings" to warnings))
            }
        }
    }

    constructor(
        value: String,
        type: Int,
    ) {
        // Code 11 gives the address select event and 14 the pickup map event, both logging value
        // as "option"; any other code gives "successful_purchase" with value logged as
        // "transactionId".
        when (type) {
            11 -> {
                eventName = "pickup_choose_address_select"
                params = EventParams().apply { addParam(value, "option") }
            }
            14 -> {
                eventName = "pickup_choose_open_pickup_map"
                params = EventParams().apply { addParam(value, "option") }
            }
            else -> {
                eventName = "successful_purchase"
                params = EventParams().apply { addParam(value, "transactionId") }
            }
        }
    }

    constructor(
        screenName: String,
        product: Product,
    ) {
        // The wishlist removal logs the product's code as "itemId" next to the screen it happened
        // on.
        eventName = "delete_from_wishlist"
        params = EventParams().apply {
            addParams(
                mapOf(
                    "screenName" to screenName,
                    "itemId" to product.code
                )
            )
        }
    }

    constructor(
        first: String,
        second: String,
        type: Int,
    ) {
        // The same two strings get different keys per event; for example code 9 yields
        // "service_choose" with first as "service_name" and second as "deeplink", and any code
        // other than 5, 9 or 17 yields "use_promocode".
        when (type) {
            5 -> {
                eventName = "payment_choose"
                params = EventParams().apply {
                    addParams(mapOf("tokenName" to first, "deliveryType" to second))
                }
            }
            9 -> {
                eventName = "service_choose"
                params = EventParams().apply {
                    addParams(mapOf("service_name" to first, "deeplink" to second))
                }
            }
            17 -> {
                eventName = "preorder_banner"
                params = EventParams().apply {
                    addParams(mapOf("name" to first, "code" to second))
                }
            }
            else -> {
                eventName = "use_promocode"
                params = EventParams().apply {
                    addParams(mapOf("promocode" to first, "status" to second))
                }
            }
        }
    }

    constructor(
        date: String,
        time: String,
        deliveryFreeMinSum: Int?,
        deliveryMinSum: Int?,
        warnings: ArrayList<WarningItem>,
    ) {
        eventName = "delivery_choose_timeslot_confirm"
        params = EventParams().apply {
            val map = mutableMapOf<String, Any>(
                "date" to date,
                "time" to time,
                "warnings" to warnings.map { it.value },
            )
            // The minimum-sum fields are optional: a null sum leaves its key out, so with both
            // null only date, time and warnings are sent.
            if (deliveryFreeMinSum != null) {
                map["deliveryFreeMinSum"] = deliveryFreeMinSum
            }
            if (deliveryMinSum != null) {
                map["deliveryMinSum"] = deliveryMinSum
            }
            addParams(map)
        }
    }

    constructor(
        orderId: String,
        paymentMethod: PaymentMethod,
    ) {
        eventName = "order_payment"
        params = EventParams().apply {
            // The payment method is sent through its value, not the enum itself.
            addParams(mapOf("orderId" to orderId, "paymentMethod" to paymentMethod.value))
        }
    }

    constructor(option: AddressOption) {
        eventName = "delivery_choose_address_confirm"
        params = EventParams().apply { addParam(option.value, "option") }
    }

    constructor(
        option: AddressSelectOption,
        warnings: ArrayList<AddressStatus>,
    ) {
        eventName = "delivery_choose_address_select"
        params = EventParams().apply {
            addParams(
                mapOf(
                    "option" to option.value,
                    "warnings" to warnings.map { "address_not_available" }
                )
            )
        }
    }

    constructor(option: DeliveryMapOption) {
        eventName = "delivery_choose_open_delivery_map"
        params = EventParams().apply { addParam(option.value, "option") }
    }

    constructor(openDeliveryScreenOption: DeliveryInfoOption) {
        eventName = "delivery_choose_open_delivery_info"
        params = EventParams().apply { addParam(openDeliveryScreenOption.value, "option") }
    }

    constructor(option: AddressInfoOption) {
        eventName = "delivery_choose_open_address_info"
        params = EventParams().apply { addParam(option.value, "option") }
    }

    constructor(type: Int) {
        // Parameterless events chosen by code; codes are distinct constants, so branch order does
        // not matter, and any unlisted code, such as 0, yields "payment_information_page_open".
        eventName = when (type) {
            10 -> "pickup_choose_address_confirm"
            12 -> "pickup_choose_date_confirm"
            15 -> "pickup_choose_pickup_snackbar_view"
            18 -> "unavailable_products_list_open"
            20 -> "delivery_choose_address_edit"
            28 -> "delivery_choose_open_timeslot_info"
            23 -> "delivery_choose_close"
            24 -> "delivery_choose_delivery_snackbar_view"
            else -> "payment_information_page_open"
        }
        // These events carry an empty parameter set.
        params = EventParams()
    }

    constructor(
        itemId: Int,
        type: Int,
    ) {
        // Only code 2 yields "show_all_reviews"; any other code yields "review_click", both
        // logging the same "itemId".
        if (type != 2) {
            eventName = "review_click"
            params = EventParams().apply { addParam(itemId, "itemId") }
        } else {
            eventName = "show_all_reviews"
            params = EventParams().apply { addParam(itemId, "itemId") }
        }
    }

    /** An event of the given name and parameters (the profile data screen's, ProfileAnalyticsEvent). */
    constructor(eventName: String, params: EventParams) {
        this.eventName = eventName
        this.params = params
    }

    /**
     * Logs whether the saved delivery address is a private house.
     */
    constructor(privateHouse: Boolean) {
        eventName = "delivery_choose_address_save"
        params = EventParams().apply { addParam(privateHouse, "privateHouse") }
    }
}
