/*
 * Names each kind of loyalty feed object by the string the server uses, and maps that kind to the
 * network class its JSON is read into. The key doubles as the runtime-subtype label, so a feed
 * object's type string picks its entry and then its subtype class.
 */
package app.loyalty.feed

import app.coupons.CouponGenNetworkData
import app.coupons.CouponProgressBarNetworkData
import app.coupons.CouponsNetworkData
import app.coupons.PromoCodeNetworkData
import app.network.content.ShortFavoriteProductNetworkData
import app.network.content.ShortHybridOfferNetworkData
import app.network.content.ShortOfferNetworkData
import app.network.content.ShortPrivilegeSubscriptionNetworkData
import ru.av.data.source.network.RuntimeSubtype

/**
 * The kind of a loyalty feed object as the server names it; the loyalty items are asked for by its [key]. As a
 * [RuntimeSubtype] it names the class an object of its kind is read into (`LoyaltyObjectTypeAdapterFactory`).
 */
enum class LoyaltyObjectType(val key: String) : RuntimeSubtype<LoyaltyFeedObjectNetworkData> {
    /**
     * Each key is spelled exactly as its entry's name, so the name and the key always agree.
     */
    OFFERS("OFFERS"),
    HYBRID_OFFERS("HYBRID_OFFERS"),
    NEWS("NEWS"),
    PUNCH_CARD("PUNCH_CARD"),
    FAVORITE("FAVORITE"),
    /**
     * The entries' order differs from LoyaltyType's (for example, CONGRATULATION sits fifth here),
     * so kinds cannot be converted between the two enums by ordinal.
     */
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
    ;

    /**
     * The type adapter matches the incoming type string against this label, so changing a key
     * changes which JSON objects reach that entry.
     */
    override val label: String get() = key

    /**
     * The when has no else branch, so a new entry will not compile until it is given its network
     * class here.
     */
    override val subtype: Class<out LoyaltyFeedObjectNetworkData>
        get() = when (this) {
            OFFERS -> ShortOfferNetworkData::class.java
            HYBRID_OFFERS -> ShortHybridOfferNetworkData::class.java
            NEWS -> NewsNetworkData::class.java
            PUNCH_CARD -> ShortPunchCardNetworkData::class.java
            FAVORITE -> ShortFavoriteProductNetworkData::class.java
            CONGRATULATION -> CongratulationNetworkData::class.java
            PROFILE_PRIVILEGE_SUBSCRIPTION -> ShortPrivilegeSubscriptionNetworkData::class.java
            CHARITY -> CharityLoyaltyFeedObjectNetworkData::class.java
            COUPON -> CouponsNetworkData::class.java
            COUPON_GEN -> CouponGenNetworkData::class.java
            COUPON_PROGRESS_BAR -> CouponProgressBarNetworkData::class.java
            PROMO_CODE -> PromoCodeNetworkData::class.java
            STAMP_PROGRAM -> StampsLoyaltyWidgetNetworkData::class.java
            ROULETTE -> RouletteLoyaltyObjectNetworkData::class.java
            BONUS_SPEND -> BonusSpendObjectNetworkData::class.java
        }
}
