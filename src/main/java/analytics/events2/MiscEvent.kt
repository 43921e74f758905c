/*
 * Maps many unrelated screen actions to analytics events through overloaded constructors. Kotlin
 * picks the constructor by argument types, for example (String, Int), (Int, Int) or (Boolean,
 * Int), and several of them then branch on a trailing integer code to choose the event name and
 * parameter keys. Each constructor fills the two read-only properties once, and nothing changes
 * them afterwards. An unmatched code does not throw; it falls to that constructor's default event,
 * so a wrong code is logged under another name without any error.
 */
package analytics.events2

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import app.analytics.events.CardOwnerType
import app.util4.GeneralUtils

/**
 * Analytics events whose name and parameters depend on the constructor used
 * and, where present, on its trailing type code.
 */
class MiscEvent : AnalyticsEvent {
    /**
     * Neither property has an initializer, so every constructor must assign both of them on every
     * branch for the class to compile.
     */
    override val eventName: String
    override val params: EventParams

    constructor(value: String, type: Int) {
        // Codes 1, 7, 11, 12, 15, 17, 21 and 26 each select a named event and store value under
        // the key shown. For example, type 12 with value "Sale" gives promo_list_tab_switch with
        // tab = "Sale", while any other code, such as 2, gives add_to_wallet with value under
        // loyaltyCardLevel.
        when (type) {
            1 -> {
                eventName = "bonus_details_open"
                params = GeneralUtils.createParams(value, "screenName")
            }
            7 -> {
                eventName = "marks_details_open"
                params = GeneralUtils.createParams(value, "screenName")
            }
            11 -> {
                eventName = "promo_list_open"
                params = GeneralUtils.createParams(value, "entryPoint")
            }
            12 -> {
                eventName = "promo_list_tab_switch"
                params = GeneralUtils.createParams(value, "tab")
            }
            15 -> {
                eventName = "punch_list_open"
                params = GeneralUtils.createParams(value, "entryPoint")
            }
            17 -> {
                eventName = "sbp_link_open"
                params = GeneralUtils.createParams(value, "screenName")
            }
            21 -> {
                eventName = "tabbar_section_opened"
                params = GeneralUtils.createParams(value, "section_name")
            }
            26 -> {
                eventName = "open_discount_info"
                params = GeneralUtils.createParams(value, "item_id")
            }
            else -> {
                eventName = "add_to_wallet"
                params = GeneralUtils.createParams(value, "loyaltyCardLevel")
            }
        }
    }

    constructor(favoriteProductTitle: String, favoriteProductPosition: Int, type: Int) {
        // Type 5 gives the swipe event and any other value gives the subscribe event; both record
        // the title first and then the position.
        when (type) {
            5 -> {
                eventName = "favorite_product_card_swipe"
                params = GeneralUtils.createParams(favoriteProductTitle, "favoriteProductTitle").apply {
                    addParam(favoriteProductPosition, "favoriteProductPosition")
                }
            }
            else -> {
                eventName = "favorite_product_card_subscribe"
                params = GeneralUtils.createParams(favoriteProductTitle, "favoriteProductTitle").apply {
                    addParam(favoriteProductPosition, "favoriteProductPosition")
                }
            }
        }
    }

    constructor(entryPoint: String, promoPosition: Int, promoSubtitle: String?, promoTitle: String, promoTag: String?) {
        eventName = "promo_card_open"
        // entryPoint, promoTitle and promoPosition are always added, while the subtitle and tag
        // are added only when non-null, so the event carries three to five parameters.
        params = EventParams().apply {
            addParam(entryPoint, "entryPoint")
            addParam(promoTitle, "promoTitle")
            addParam(promoPosition, "promoPosition")
            if (promoSubtitle != null) {
                addParam(promoSubtitle, "promoSubtitle")
            }
            if (promoTag != null) {
                addParam(promoTag, "promoTag")
            }
        }
    }

    constructor(productId: String, discount: String?) {
        // discount only picks the event name and is not itself recorded; only productId goes into
        // params, under the key item_id.
        eventName = if (discount == null) "open_product_card_without_discount" else "open_product_card_with_discount"
        params = GeneralUtils.createParams(productId, "item_id")
    }

    constructor(first: String, second: String, number: Int, type: Int) {
        // The meaning of first and second depends on type. For 13 they are the old and new punch
        // titles; for 14 they are the entry point and the punch title; for any other code they are
        // the entry point and promo title of promo_card_swipe.
        when (type) {
            13 -> {
                eventName = "punch_card_change"
                params = EventParams().apply {
                    addParam(first, "punchTitle")
                    addParam(second, "newPunchTitle")
                    addParam(number, "punchProgress")
                }
            }
            14 -> {
                eventName = "punch_card_open"
                params = EventParams().apply {
                    addParam(first, "entryPoint")
                    addParam(second, "punchTitle")
                    addParam(number, "punchProgress")
                }
            }
            else -> {
                eventName = "promo_card_swipe"
                params = EventParams().apply {
                    addParam(first, "entryPoint")
                    addParam(second, "promoTitle")
                    addParam(number, "promoPosition")
                }
            }
        }
    }

    constructor(promoSubtitle: String?, promoTitle: String, promoTag: String?) {
        eventName = "promo_card_subscribe"
        // Unlike the promo_card_open constructor, this one hands the nullable subtitle and tag to
        // addParam without a null check.
        params = EventParams().apply {
            addParam(promoTitle, "promoTitle")
            addParam(promoSubtitle, "promoSubtitle")
            addParam(promoTag, "promoTag")
        }
    }

    constructor(cardTitle: String, cardTag: String?, favoriteProductTitle: String?, deeplinkText: String, deeplink: String) {
        eventName = "card_deeplink_opened"
        // The title, link text and link are always present; cardTag and favoriteProductTitle are
        // appended only when non-null.
        params = EventParams().apply {
            addParam(cardTitle, "cardTitle")
            addParam(deeplinkText, "deeplinkText")
            addParam(deeplink, "deeplink")
            if (cardTag != null) {
                addParam(cardTag, "cardTag")
            }
            if (favoriteProductTitle != null) {
                addParam(favoriteProductTitle, "favoriteProductTitle")
            }
        }
    }

    constructor(entryPoint: String, favoriteProductTitle: String, isSubscribed: Boolean) {
        eventName = "favorite_product_card_open"
        params = EventParams().apply {
            addParam(entryPoint, "entryPoint")
            addParam(favoriteProductTitle, "favoriteProductTitle")
            // The subscription state becomes text, following the same Active/Inactive convention
            // that CouponEvent uses for couponStatus.
            addParam(if (isSubscribed) "Active" else "Inactive", "favoriteProductSubscriptionStatus")
        }
    }

    constructor(orderId: String, productIds: ArrayList<String>) {
        eventName = "add_all_to_cart"
        params = EventParams().apply {
            // Both entries go in one addParams call: orderId is stored under the key productId,
            // and the whole list is stored under products.
            addParams(mapOf("productId" to orderId, "products" to productIds))
        }
    }

    constructor(
        loyaltyCardLevel: String,
        loyaltyCardType: CardOwnerType,
        balanceBonuses: Int,
        balanceMarks: Double?,
        familyMembersCount: Int?,
        screenName: String,
    ) {
        eventName = "loyality_card_open"
        // Required values are added first, the two nullable values only when present, and
        // screenName last. For example, a null familyMembersCount leaves that key out entirely.
        params = GeneralUtils.createParams(loyaltyCardLevel, "loyaltyCardLevel").apply {
            // The card type is recorded through its value property rather than as the object
            // itself.
            addParam(loyaltyCardType.value, "loyaltyCardType")
            addParam(balanceBonuses, "balanceBonuses")
            if (balanceMarks != null) {
                addParam(balanceMarks, "balanceMarks")
            }
            if (familyMembersCount != null) {
                addParam(familyMembersCount, "familyMembersCount")
            }
            addParam(screenName, "screenName")
        }
    }

    constructor(productId: String, withoutDiscount: Boolean, navigationType: String) {
        // withoutDiscount true gives return_to_product_card_without_discount and false gives the
        // with_discount variant. productId and navigationType are stored under item_id and
        // NAVIGATION_TYPE.
        eventName = if (withoutDiscount) "return_to_product_card_without_discount" else "return_to_product_card_with_discount"
        params = EventParams().apply {
            addParams(mapOf("item_id" to productId, "NAVIGATION_TYPE" to navigationType))
        }
    }

    constructor(type: Int) {
        // These events carry no parameters. Codes 19 and 29 select their own events, and every
        // other code gives roulette_details_opened.
        when (type) {
            19 -> {
                eventName = "launch_first_time"
                params = EventParams()
            }
            29 -> {
                eventName = "loyalty_card_add"
                params = EventParams()
            }
            else -> {
                eventName = "roulette_details_opened"
                params = EventParams()
            }
        }
    }

    constructor(slideIndex: Int, type: Int) {
        // Code 24 records a skip and anything else records a next step; both store slideIndex
        // under slide_index.
        when (type) {
            24 -> {
                eventName = "onboarding_screen_skip"
                params = EventParams().apply {
                    addParam(slideIndex, "slide_index")
                }
            }
            else -> {
                eventName = "onboarding_screen_next"
                params = EventParams().apply {
                    addParam(slideIndex, "slide_index")
                }
            }
        }
    }

    constructor(isAllowed: Boolean, type: Int) {
        // The flag is sent as the string "true" or "false" rather than as a Boolean.
        val flag = if (isAllowed) "true" else "false"
        // Codes 20 and 22 record geolocation and push permission under the key allowed. Any other
        // code gives age_confirmation, whose key is confirmed instead.
        when (type) {
            20 -> {
                eventName = "geolocation_access"
                params = EventParams().apply {
                    addParam(flag, "allowed")
                }
            }
            22 -> {
                eventName = "push_access"
                params = EventParams().apply {
                    addParam(flag, "allowed")
                }
            }
            else -> {
                eventName = "age_confirmation"
                params = EventParams().apply {
                    addParam(flag, "confirmed")
                }
            }
        }
    }
}
