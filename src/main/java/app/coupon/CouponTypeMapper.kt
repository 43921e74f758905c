package app.coupon

import app.loyalty.feed.BravoVanObjectNetworkData
import app.loyalty.feed.LoyaltyObjectType
import app.mapper4.ColorSchemeMapper
import ru.av.domain.entities.exception.MappingException

class CouponTypeMapper(
        val iconMapper: ColorSchemeMapper
) {
    /**
     * Only these four types map across; any other network type throws MappingException rather than
     * falling back to a default.
     */
    fun mapObjectType(objectType: LoyaltyObjectType) = when (objectType) {
        LoyaltyObjectType.COUPON -> io.offers.models.LoyaltyObjectType.COUPON
        LoyaltyObjectType.COUPON_GEN -> io.offers.models.LoyaltyObjectType.COUPON_GEN
        LoyaltyObjectType.COUPON_PROGRESS_BAR -> io.offers.models.LoyaltyObjectType.COUPON_PROGRESS_BAR
        LoyaltyObjectType.PROMO_CODE -> io.offers.models.LoyaltyObjectType.PROMO_CODE
        else -> throw MappingException(
                BravoVanObjectNetworkData::class.java.simpleName,
                io.offers.models.LoyaltyObjectType::class.java.simpleName,
                "invalid type LoyaltyObjectTypeNetworkData"
        )
    }
}
