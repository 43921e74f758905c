package app.promocode

/** Whether a coupon's promo code can be copied now (the coupon is taken part in) or is shown greyed out. */
enum class PromoCodeState {
    ENABLED,
    DISABLED,
}
