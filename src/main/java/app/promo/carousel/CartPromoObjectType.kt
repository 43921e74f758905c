package app.promo.carousel

/** What a promo block of the cart is: a carousel of products or a banner. */
enum class CartPromoObjectType {
    PROMO_CAROUSEL,
    PROMO_BANNER,
}
