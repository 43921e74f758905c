package app.analytics.events

/** Where the user picks an address or opens the delivery info; each option is sent under its value. */
enum class AddressInfoOption(val value: String) {
    CART("cart"), DELIVERY_INFO("delivery_info"), DELIVERY_MAP("delivery_map"), DELIVERY_SNACKBAR("delivery_snackbar"),
    NAVBAR("navbar"), PICKUP_MAP("pickup_map"), SERVICES_BANNER("services_banner"),
}

enum class DeliveryInfoOption(val value: String) {
    CART("cart"), DELIVERY_ADDRESSES("delivery_addresses"), DELIVERY_INFO("delivery_info"), DELIVERY_MAP("delivery_map"),
    DELIVERY_SNACKBAR("delivery_snackbar"), NAVBAR("navbar"), PICKUP_MAP("pickup_map"), SERVICES_BANNER("services_banner"),
}

/** Where the delivery map was opened from. */
enum class DeliveryMapOption(val value: String) {
    CART("cart"), DELIVERY_ADDRESSES("delivery_addresses"), DELIVERY_SNACKBAR("delivery_snackbar"), NAVBAR("navbar"),
    PICKUP_MAP("pickup_map"), SERVICES_BANNER("services_banner"),
}

enum class AddressOption(val value: String) { MAP("map"), SAVED("saved") }

enum class AddressSelectOption(val value: String) { LIST("list"), MAP("map") }

enum class AddressStatus { ADDRESS_NOT_AVAILABLE }

/** The payment method an order is paid with, as analytics names it. */
enum class PaymentMethod(val value: String) {
    APPLE_PAY("apple_pay"), CASH("cash"), NEW_CARD("new_card"), SAVED_METHOD("saved_method"),
    SBER_PAY("sber_pay"), SBP("sbp"), UNDEFINED("undefined"),
}

enum class WarningItem(val value: String) { HIGH_DEMAND("high_demand"), PRODUCTS_NOT_AVAILABLE("products_not_available") }

/** Whose loyalty card is shown. */
enum class CardOwnerType(val value: String) { PRIMARY("primary"), FAMILY("family") }

/** Where the support screen was opened from (the profile's tabs, phone, birthday or offline order rows). */
enum class EventSource(val value: String) {
    PROFILE_TABS("profile_tabs"), PROFILE_PHONE("profile_phone"), PROFILE_BIRTHDAY("profile_birthday"), OFFLINE_ORDER("offline_order"),
}

/** How a product's replacements were opened. */
enum class ProductOpening(val value: String) {
    REPLACE("replace"), DOT("dot"), SWIPE("swipe"), PRODUCT_CARD_OPTION("product_card_option"),
}

/** Whether a block was shown or hidden. */
enum class ActionResult(val value: String) { SHOW("show"), HIDE("hide") }
