/*
 * Builds named analytics events, where the constructor that is called decides both the event name
 * and the parameters attached to it. Each constructor sets the read-only eventName and fills a
 * private EventParams from maps, lists of maps or single values. The params getter returns that
 * same instance. Several constructors take an integer code that picks the name, and any code that
 * is not listed falls back to a default name. Overloads with the same number of arguments are told
 * apart only by their parameter types, so a caller must pass exactly the types it means.
 */
package app.analytics.events

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import app.cart.metrics.CartEntryShortAppMetrica
import app.cart.metrics.CartEntryShortV2AppMetrica
import app.product.BadgeType
import app.product.Product
import app.util4.GeneralUtils

class AppAnalyticsEvent : AnalyticsEvent {
    override val eventName: String
    private val eventParams: EventParams

    constructor(
        variant: Int,
        screenName: String,
        eventCategory: String,
        eventCategoryId: String
    ) {
        // Only 29 selects the sort event, and every other value gives the facet name, so 30 gives
        // "catalog_fasets_click".
        if (variant == 29) {
            eventName = "catalog_sort_click"
        } else {
            eventName = "catalog_fasets_click"
        }
        eventParams = EventParams()
        eventParams.addParams(
            mutableMapOf(
                "screenName" to screenName,
                "eventCategory" to eventCategory,
                "eventCategoryId" to eventCategoryId
            )
        )
    }

    constructor(cartEntries: ArrayList<CartEntryShortV2AppMetrica>) {
        eventName = "screen_view"
        eventParams = EventParams()
        // Each cart entry becomes its own map. productPrice is added only when price is non-null,
        // converted to Double, so an entry with a null price carries just productId and
        // productQuantity.
        val products = cartEntries.map {
            mutableMapOf<String, Any?>(
                "productId" to it.id,
                "productQuantity" to it.quantity
            ).also { item ->
                it.price?.let { price ->
                    item["productPrice"] = price.toDouble()
                }
            }
        }
        eventParams.addParams(
            mutableMapOf(
                "screenName" to "Cart",
                "products" to products
            )
        )
    }

    constructor(itemId: String, rating: Int) {
        this.eventName = "review_add_success"
        eventParams = EventParams()
        eventParams.addParams(
            mutableMapOf(
                "itemId" to itemId,
                "rating" to rating
            )
        )
    }

    constructor(screenName: String, product: Product) {
        this.eventName = "add_to_wishlist"
        eventParams = EventParams()
        // Every label is stored under the same key, so only the last one is kept
        val labels: MutableMap<String, String?> = LinkedHashMap()
        // BONUS badges are dropped by comparing each label with the enum constant's name. A
        // product whose only label is BONUS therefore sends an empty labels map.
        val filteredList =
            product.labels.filter { it != BadgeType.BONUS.name }
        for (label in filteredList) {
            labels["label"] = label
        }
        // A null product.price makes the "price" value null rather than omitting the key.
        eventParams.addParams(
            mutableMapOf(
                "screenName" to screenName,
                "itemParams" to mutableMapOf<String, Any?>(
                    "itemId" to product.code,
                    "name" to product.name,
                    "price" to product.price?.pricePerUnit,
                    "inCartQuantity" to product.inCartQuantity,
                    "rating" to product.rating,
                    "reviewsCount" to product.reviewsCount,
                    "productType" to product.productType.name,
                    "labels" to labels
                )
            )
        )
    }

    constructor(value: String, code: Int, extra: Int) {
        // Codes 9 and 4 have their own names, and any other code, such as 1, yields "screen_view".
        // The second argument given to GeneralUtils.createParams is "correct" for code 9 and
        // "screenName" for all other codes.
        when (code) {
            9 -> {
                this.eventName = "sms_code_entered"
                eventParams = GeneralUtils.createParams(value, "correct")
            }
            4 -> {
                this.eventName = "auth_button_clicked"
                eventParams = GeneralUtils.createParams(value, "screenName")
            }
            else -> {
                this.eventName = "screen_view"
                eventParams = GeneralUtils.createParams(value, "screenName")
            }
        }
    }

    constructor(screenName: String, eventCategory: String, eventCategoryId: String, chipsName: String?) {
        eventName = "category_choose"
        eventParams = EventParams()
        // listOfNotNull removes the chipsName pair when chipsName is null, so the map then has
        // three keys instead of four.
        eventParams.addParams(
            listOfNotNull(
                "screenName" to screenName,
                "eventCategory" to eventCategory,
                "eventCategoryId" to eventCategoryId,
                chipsName?.let { "chipsName" to it }
            ).toMap()
        )
    }

    constructor(total: Double, deliveryType: String, entries: ArrayList<CartEntryShortAppMetrica>) {
        this.eventName = "go_to_purchase"
        eventParams = EventParams()
        // Each entry is turned into a map by its own toMap, so the "items" list has one map per
        // cart entry, in the same order.
        val items = entries.map { it.toMap() }
        val params: Map<String, Any> =
            mutableMapOf("totalSum" to total, "deliveryType" to deliveryType, "items" to items)
        eventParams.addParams(params)
    }

    constructor(services: List<String>) {
        this.eventName = "additional_services_save"
        eventParams = EventParams()
        // Each service becomes a one-entry map keyed "services", so ["a", "b"] is sent as
        // [{services=a}, {services=b}] under "additionalServices".
        val itemsToAdd: MutableList<Map<String, String>> = ArrayList()
        for (serviceName in services) {
            itemsToAdd.add(mapOf("services" to serviceName))
        }
        eventParams.addParam(itemsToAdd, "additionalServices")
    }

    constructor(code: Int, status: Int) {
        // Any unlisted code, such as 0, 1 or a negative value, falls through to
        // "opened_from_push_notification". None of these events gets any parameters.
        eventName = when (code) {
            2 -> "search_close"
            3 -> "search_request_start"
            5 -> "connection_chat_closed"
            6 -> "connection_chat_skip"
            7 -> "phone_number_entered"
            8 -> "sms_code_request"
            15 -> "stop_clean_cart"
            16 -> "clean_cart_choose"
            27 -> "catalog_hide"
            28 -> "catalog_reveal"
            10 -> "sms_code_received"
            11 -> "sms_code_requested"
            12 -> "additional_services_click"
            else -> "opened_from_push_notification"
        }
        eventParams = EventParams()
    }

    /**
     * This overload is chosen over (String, Product) and (String, Int) only because its second
     * argument is a String.
     */
    constructor(itemId: String, source: String) {
        this.eventName = "remove_product_choose"
        eventParams = EventParams()
        eventParams.addParams(
            mutableMapOf(
                "itemId" to itemId,
                "remove" to source
            )
        )
    }

    /**
     * This overload is chosen over (Double, Int) only by the Double type of the second argument.
     */
    constructor(bonuses: Double, usedBonuses: Double) {
        eventName = "pay_with_bonuses_use"
        eventParams = EventParams()
        eventParams.addParams(
            mutableMapOf(
                "bonuses" to bonuses,
                "usedBonuses" to usedBonuses
            )
        )
    }

    constructor(bonuses: Double, code: Int) {
        // Only code 20 gives the close event, and any other code reports a click. In both cases
        // bonuses is sent as the single "bonuses" parameter.
        this.eventName = when (code) {
            20 -> "close_bonuses_bottom_sheet"
            else -> "pay_with_bonuses_click"
        }
        eventParams = EventParams()
        eventParams.addParam(bonuses, "bonuses")
    }

    /**
     * An Int id picks this single-argument overload, while a List<String> picks the services one.
     */
    constructor(itemId: Int) {
        eventName = "add_review"
        eventParams = EventParams()
        eventParams.addParam(
            itemId, "itemId")
    }

    override val params: EventParams get() = eventParams
}
