package app.loyalty.feed

/** The kind of a loyalty feed object as the server names it; the loyalty items are asked for by its [key]. */
enum class LoyaltyObjectType(val key: String) {
    OFFERS("OFFERS"),
    HYBRID_OFFERS("HYBRID_OFFERS"),
    NEWS("NEWS"),
    PUNCH_CARD("PUNCH_CARD"),
    FAVORITE("FAVORITE"),
    CONGRATULATION("CONGRATULATION"),
    PROFILE_PRIVILEGE_SUBSCRIPTION("PROFILE_PRIVILEGE_SUBSCRIPTION"),
    CHARITY("CHARITY"),
    COUPON("COUPON"),
    COUPON_GEN("COUPON_GEN"),
    COUPON_PROGRESS_BAR("COUPON_PROGRESS_BAR"),
    PROMO_CODE("PROMO_CODE"),
    STAMP_PROGRAM("STAMP_PROGRAM"),
    ROULETTE("ROULETTE"),
    BONUS_SPEND("BONUS_SPEND"),
}
