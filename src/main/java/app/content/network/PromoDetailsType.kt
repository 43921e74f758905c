/*
 * Pairs each loyalty object kind, as the server's `loyaltyType` text, with the BaseDetails
 * subclass that the object's details are read into. Each constant passes its text as `label` and a
 * class as `subtype`, which implement RuntimeSubtype's two members, so a reader that knows the
 * type text can find the class to build.
 */
package app.content.network

import com.google.gson.annotations.SerializedName
import ru.av.data.source.network.RuntimeSubtype

/** A loyalty object's kind (its `loyaltyType`) and the details class that the server's answer for it reads into. */
enum class PromoDetailsType(override val label: String, override val subtype: Class<out BaseDetails>) : RuntimeSubtype<BaseDetails> {
    /**
     * Each label repeats its constant's name, except COUPONS, whose label is "COUPON".
     */
    OFFERS("OFFERS", OfferDetailsNetworkData::class.java),
    HYBRID_OFFERS("HYBRID_OFFERS", HybridOfferDetailsNetworkData::class.java),
    NEWS("NEWS", NewsItemDetailsNetworkData::class.java),
    PUNCH_CARD("PUNCH_CARD", PunchCardDetailsNetworkData::class.java),
    FAVORITE("FAVORITE", FavoriteProductDetailsNetworkData::class.java),
    CONGRATULATION("CONGRATULATION", CongratulationDetails::class.java),
    PROFILE_PRIVILEGE_SUBSCRIPTION("PROFILE_PRIVILEGE_SUBSCRIPTION", PrivilegeSubscriptionDetails::class.java),
    CHARITY("CHARITY", CharityDetails::class.java),
    /**
     * Gson reads and writes this constant as "COUPON", matching its label rather than its Kotlin
     * name.
     */
    @SerializedName("COUPON")
    COUPONS("COUPON", CouponDetailsNetworkData::class.java),
    COUPON_GEN("COUPON_GEN", CouponGenerationDetailsNetworkData::class.java),
    COUPON_PROGRESS_BAR("COUPON_PROGRESS_BAR", CouponProgressBarDetailsNetworkData::class.java),
    PROMO_CODE("PROMO_CODE", PromoCodeDetails::class.java),
    STAMP_PROGRAM("STAMP_PROGRAM", StampProgramNetworkData::class.java),
    ROULETTE("ROULETTE", RouletteDetailsNetworkData::class.java),
    PRIVILEGE("PRIVILEGE", PrivilegeDetailsNetworkData::class.java),
    PRIVILEGE_TO_BONUS("PRIVILEGE_TO_BONUS", PrivilegeToBonusDetails::class.java),
    QUEST("QUEST", QuestDetailsNetworkData::class.java),
    QUEST_MISSION("QUEST_MISSION", QuestMissionDetailsNetworkData::class.java),
    ECOMMERCE("ECOMMERCE", EcomLoyaltyDetailsNetworkData::class.java),
    ECOMMERCE_MISSION("ECOMMERCE_MISSION", EcomLoyaltyMissionDetailsNetworkData::class.java),
    /**
     * The SPECIAL_GIFT kinds read into the anniversary details classes, not into classes with the
     * kind's name.
     */
    SPECIAL_GIFT("SPECIAL_GIFT", AvAnniversaryDetailsNetworkData::class.java),
    SPECIAL_GIFT_MISSION("SPECIAL_GIFT_MISSION", AvAnniversaryMissionDetails::class.java),
}
