package app.loyalty

/**
 * The kind of a loyalty object (offer, coupon, game...). The order counts: the promo
 * repository and the promo details screen branch on the ordinal.
 */
enum class LoyaltyType {
    OFFERS,
    HYBRID_OFFERS,
    NEWS,
    PUNCH_CARD,
    FAVORITE,
    ECOM_OFFERS,
    SPECIAL_GIFT,
    CONGRATULATIONS,
    PROFILE_PRIVILEGE_SUBSCRIPTION,
    CHARITY,
    COUPON,
    COUPON_GEN,
    COUPON_PROGRESS_BAR,
    PROMO_CODE,
    PRIVILEGE_TO_BONUS,
    STAMP_PROGRAM,
    ROULETTE,
    PRIVILEGE,
    QUEST,
    QUEST_MISSION,
    SPECIAL_GIFT_MISSION,
    SPECIAL_GIFT_ACTIVATE_GIFT,
    BONUS_SPEND,
    COUPON_MANUAL,
    COUPON_AUTOMATIC,
    COUPON_PERSONAL,
    ECOMMERCE,
    ECOMMERCE_PURCHASE,
    ECOMMERCE_ONLY_BONUSES,
}
