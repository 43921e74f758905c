/*
 * Translates feed loyalty object types into the coupon-domain enum values of the same names, and
 * fails on any other type.
 */
package app.coupon

import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import app.loyalty.feed.LoyaltyObjectType
import app.mapper4.ColorSchemeMapper
import ru.av.domain.entities.exception.MappingException

class CouponTypeMapper(
        val iconMapper: ColorSchemeMapper
) {
    /**
     * Only COUPON, COUPON_GEN, COUPON_PROGRESS_BAR and PROMO_CODE map. Any other value throws a
     * MappingException naming the network and result types, so callers must filter or catch before
     * passing other feed types.
     */
    fun mapObjectType(objectType: LoyaltyObjectType) = when (objectType) {
        LoyaltyObjectType.COUPON -> app.coupons3.LoyaltyObjectType.COUPON
        LoyaltyObjectType.COUPON_GEN -> app.coupons3.LoyaltyObjectType.COUPON_GEN
        LoyaltyObjectType.COUPON_PROGRESS_BAR -> app.coupons3.LoyaltyObjectType.COUPON_PROGRESS_BAR
        LoyaltyObjectType.PROMO_CODE -> app.coupons3.LoyaltyObjectType.PROMO_CODE
        else -> throw MappingException(
                LoyaltyFeedObjectNetworkData::class.java.simpleName,
                app.coupons3.LoyaltyObjectType::class.java.simpleName,
                "invalid type LoyaltyObjectTypeNetworkData"
        )
    }
}
