package checkout.items

/** The kinds of the checkout list's rows; a row's view type is its kind's ordinal. */
enum class CheckoutItemType {
    DELIVERY_ADDRESS,
    CONTACT_INFO,
    PROMO_CODE,
    PAYMENT_METHODS,
    SUMMARY,
    HEADER,
    ERROR,
    BONUSES_FOR_ORDER,
    WEIGHT_NOTIFICATION,
    PAYMENT_BUTTON,
    SBER_PAY_BUTTON,
    ORDER_FEATURES,
}
