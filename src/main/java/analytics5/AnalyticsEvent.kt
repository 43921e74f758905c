/*
 * Turns user actions into tracked analytics events: each constructor overload picks an event name
 * and fills a parameter set, and both stay fixed afterwards. The overloads are told apart by
 * argument shape: a string with a type code, three order fields, two strings, an event source, a
 * bare type code, or a flag with a type code. Integer codes are matched in when blocks whose else
 * branch takes every unlisted code, so an unknown code still yields an event name rather than an
 * error.
 */
package analytics5

import analytics.params.EventParams
import analytics.params.AnalyticsEvent as TrackedEvent
import app.analytics.events.EventSource
import storefilter.StoreFilter
import app.util4.GeneralUtils

/**
 * Every constructor assigns eventName and params exactly once on each branch, as the val
 * properties require; a branch that left either unassigned would not compile.
 */
class AnalyticsEvent : TrackedEvent {
    override val eventName: String

    override val params: EventParams

    // The type code selects the event; the value is stored under the key that event uses.
    constructor(tabName: String, type: Int) {
        // Example: type 13 with the string "female" yields profile_gender_changed with that string
        // under gender.
        when (type) {
            10 -> {
                eventName = "history_order_switched"
                this.params = GeneralUtils.createParams(tabName, "tabName")
            }
            13 -> {
                eventName = "profile_gender_changed"
                this.params = GeneralUtils.createParams(tabName, "gender")
            }
            18 -> {
                eventName = "social_media_clicked"
                this.params = GeneralUtils.createParams(tabName, "linkName")
            }
            25 -> {
                eventName = "search_click"
                this.params = GeneralUtils.createParams(tabName, "screenName")
            }
            else -> {
                // Any code other than 10, 13, 18 or 25, for instance 0 or 11, reports
                // add_card_selected, with the string under type.
                eventName = "add_card_selected"
                this.params = EventParams()
                val defaultFilter = StoreFilter.defaultFilter
                params.addParam(tabName, "type")
            }
        }
    }

    constructor(orderId: String, orderStatus: String, orderType: String) {
        // Values and their names go in alternating pairs, and the check runs before either
        // property is assigned.
        GeneralUtils.checkSixNotNull(
            orderId,
            "orderId",
            orderStatus,
            "orderStatus",
            orderType,
            "orderType"
        )
        eventName = "purchase_details_opened"
        params = EventParams()
        // The three keys match the argument names one for one.
        params.addParams(
            mapOf(
                "orderId" to orderId,
                "orderStatus" to orderStatus,
                "orderType" to orderType
            )
        )
    }

    /**
     * Both arguments are strings, so swapping them at a call site still compiles and stores each
     * value under the other's key.
     */
    constructor(text: String, screenName: String) {
        eventName = "search_fasets_click"
        params = EventParams()
        params.addParams(mapOf("text" to text, "screenName" to screenName))
    }

    /**
     * Only the source's value reaches the parameters, keyed option.
     */
    constructor(source: EventSource) {
        eventName = "support_screen_open"
        this.params = EventParams()
        params.addParam(source.value, "option")
    }

    // The type code selects an event without parameters, except for the wishlist screen.
    constructor(type: Int) {
        // Example: type 3 gives open_wishlist_screen with the fixed value Profile under
        // entryPoint; codes not listed, such as 1, 9 or 10, all give delete_all_from_wishlist.
        when (type) {
            2 -> {
                eventName = "address_edit_opened"
                this.params = EventParams()
            }
            3 -> {
                eventName = "open_wishlist_screen"
                this.params = GeneralUtils.createParams("Profile", "entryPoint")
            }
            4 -> {
                eventName = "tab_loyalty_vkusomania"
                this.params = EventParams()
            }
            5 -> {
                eventName = "address_add"
                this.params = EventParams()
            }
            6 -> {
                eventName = "address_deleted"
                this.params = EventParams()
            }
            7 -> {
                eventName = "open_support_chat"
                this.params = EventParams()
            }
            8 -> {
                eventName = "open_support_chat_profile"
                this.params = EventParams()
            }
            11 -> {
                eventName = "banner_profile_open"
                this.params = EventParams()
            }
            12 -> {
                eventName = "profile_email_changed"
                this.params = EventParams()
            }
            14 -> {
                eventName = "logout_clicked"
                this.params = EventParams()
            }
            15 -> {
                eventName = "logout_selected"
                this.params = EventParams()
            }
            16 -> {
                eventName = "profile_name_changed"
                this.params = EventParams()
            }
            17 -> {
                eventName = "push_settings_opened"
                this.params = EventParams()
            }
            21 -> {
                eventName = "wishlist_item_restore"
                this.params = EventParams()
            }
            22 -> {
                eventName = "default_address_selected"
                this.params = EventParams()
            }
            23 -> {
                eventName = "store_location_opened"
                this.params = EventParams()
            }
            26 -> {
                eventName = "catalog_fasets_clear"
                this.params = EventParams()
            }
            28 -> {
                eventName = "search_history_clear"
                this.params = EventParams()
            }
            29 -> {
                eventName = "search_history_item_clear"
                this.params = EventParams()
            }
            else -> {
                eventName = "delete_all_from_wishlist"
                this.params = EventParams()
            }
        }
    }

    /**
     * Type 20 selects the SMS event and every other code, such as 19, the email one; the flag goes
     * under enabled either way.
     */
    constructor(value: Boolean, type: Int) {
        when (type) {
            20 -> eventName = "newsletter_sms_changed"
            else -> eventName = "newsletter_email_changed"
        }
        params = EventParams()
        params.addParam(value, "enabled")
    }
}
