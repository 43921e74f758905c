package analytics3

/** The keys under which screens leave values in [AnalyticsFieldStore] for the events sent later. */
enum class AnalyticsEvent {
    CLICKED_PROMO_CAROUSEL_NAME,
    CURRENT_USER_FRIENDSHIP_CARD,
    EXECUTED_PAYMENT_TYPE,
    FAVORITE_PRODUCT_ENTRY_POINT,
    IS_ADDRESS_SELECTED_FROM_SEARCH,
    IS_CART_SCREEN_VIEWED,
    SEARCH_SESSION_TEXT,
    SEARCH_SESSION_TYPE,
}
