package cart.promo

/** The kind of a cart promo payload (its "type"). */
enum class CartPromoType {
    PROMO_CAROUSEL,
}
