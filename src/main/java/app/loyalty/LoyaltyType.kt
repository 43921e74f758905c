package app.loyalty

/**
 * The kind of a loyalty object (offer, coupon, game...). The order counts: the promo
 * repository and the promo details screen branch on the ordinal (the screen's join asks the
 * sign-in and subscribes for 0, 1, 4, 8, 14 and 19: offers, favourites, privileges' subscriptions,
 * the anniversary game and the quest).
 */
enum class LoyaltyType {
    OFFERS,
    HYBRID_OFFERS,
    NEWS,
    PUNCH_CARD,
    FAVORITE,
    ECOM_OFFERS,
    PRIVILEGE_TO_BONUS,
    CONGRATULATIONS,
    PROFILE_PRIVILEGE_SUBSCRIPTION,
    CHARITY,
    COUPON,
    COUPON_GEN,
    COUPON_PROGRESS_BAR,
    PROMO_CODE,
    SPECIAL_GIFT,
    STAMP_PROGRAM,
    ROULETTE,
    PRIVILEGE,
    QUEST_MISSION,
    QUEST,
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
