package app.deeplink

/**
 * The app's deep links: each is a path of the app's link scheme (UrlBuilder builds it, AppRouter.handleDeepLink matches
 * it exactly) and the query parameters that its screen reads (DeepLinkParserImpl drops the others).
 */
enum class DeepLink(
    val path: String,
    val allowedParams: Set<DeepLinkParam> = emptySet(),
    val collectionPath: String? = null,
) {
    PRIVILEGE("/privilege", setOf(DeepLinkParam.LINK)),
    FAMILY_BONUS_SETTINGS("/family/bonus-settings"),
    PROMO("/promo", setOf(DeepLinkParam.ID, DeepLinkParam.LOYALTY_TYPE)),
    LOYALTY("/loyalty"),
    CATEGORY("/category", setOf(DeepLinkParam.PATH)),
    ORDER("/order", setOf(DeepLinkParam.ORDER_ID)),
    DELIVERY("/delivery"),
    CATALOG("/catalog", setOf(DeepLinkParam.ID, DeepLinkParam.CONDITION)),
    DELIVERY_COLLECTIONS("/delivery/collections", setOf(DeepLinkParam.CODE)),
    DELIVERY_ORDERED_ENTRIES("/delivery/ordered-entries", setOf(DeepLinkParam.QUERY)),
    DELIVERY_NEW("/delivery/new"),
    DELIVERY_OFTEN_ORDERED_ENTRIES("/delivery/often-ordered-entries", setOf(DeepLinkParam.QUERY)),
    DELIVERY_POPULAR_COLLECTION("/delivery/popular", collectionPath = "collections/popular/products"),
    DELIVERY_DISCOUNT_COLLECTION("/delivery/discount"),
    FAVORITES("/favorites"),
    PROFILE_SETTINGS("/profile/settings"),
    PERSONAL_DATA("/profile/personal-data"),
    ORDERS("/orders"),
    CART("/cart"),
    FEED("/feed"),
    CONNECTIONS("/connections", setOf(DeepLinkParam.ID)),
    PROFILE("/profile"),
    RESERVED_COUPON("/coupon/reserved", setOf(DeepLinkParam.CODE)),

    /** A shared link (SharedUrlParser's paths) (its id: the path's second segment). */
    SHARED_URL("/share", setOf(DeepLinkParam.ID)),
}

/** A query parameter of a deep link, under its name in the link. */
enum class DeepLinkParam(val paramName: String) {
    ID("id"),
    LINK("link"),
    PATH("path"),
    ORDER_ID("orderId"),
    CONDITION("condition"),
    CODE("code"),
    QUERY("query"),
    LOYALTY_TYPE("loyaltyType"),
}
