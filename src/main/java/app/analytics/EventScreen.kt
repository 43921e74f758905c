package app.analytics

/** The screens that product and card events name as their source. */
enum class EventScreen(val screenName: String) {
    MAIN("Main"),
    CART("Cart"),
    PRODUCT_CARD("ProductCard"),
    PRODUCT_CAROUSEL("ProductCarousel"),
    SPECIAL_COLLECTION("SpecialCollection"),
    PROMO_DETAILS("PromoDetails"),
    SEARCH_ASSISTANT("SearchAssistant"),
    STAMP_PRODUCT_DETAILS("StampProductDetails"),
    LOYALTY_CARD("LoyaltyCard"),
    ORDER_HISTORY("OrderHistory");

    val value: String get() = screenName
}
