package app.promo.carousel

/** A promo block of the cart, of the kind [cartPromoObjectType]. */
interface CartPromoItem {
    val cartPromoObjectType: CartPromoObjectType
}
