/*
 * Translates LoyaltyObjectType values to LoyaltyType one-to-one, fifteen branches in all. Every
 * name carries over unchanged except one.
 */
package io.offers.mapping

import app.loyalty.feed.LoyaltyObjectType
import app.loyalty.LoyaltyType

object OfferTypeMapper {

    fun toOfferType(networkData: LoyaltyObjectType): LoyaltyType {
        // There is no else branch, so adding a LoyaltyObjectType constant breaks compilation until
        // it is mapped here.
        return when(networkData) {
            LoyaltyObjectType.OFFERS -> LoyaltyType.OFFERS
            LoyaltyObjectType.HYBRID_OFFERS -> LoyaltyType.HYBRID_OFFERS
            LoyaltyObjectType.NEWS -> LoyaltyType.NEWS
            LoyaltyObjectType.PUNCH_CARD -> LoyaltyType.PUNCH_CARD
            LoyaltyObjectType.FAVORITE -> LoyaltyType.FAVORITE
            // This is the only pair whose names differ: singular CONGRATULATION becomes plural
            // CONGRATULATIONS.
            LoyaltyObjectType.CONGRATULATION -> LoyaltyType.CONGRATULATIONS
            LoyaltyObjectType.PROFILE_PRIVILEGE_SUBSCRIPTION -> LoyaltyType.PROFILE_PRIVILEGE_SUBSCRIPTION
            LoyaltyObjectType.CHARITY -> LoyaltyType.CHARITY
            LoyaltyObjectType.COUPON -> LoyaltyType.COUPON
            LoyaltyObjectType.PROMO_CODE -> LoyaltyType.PROMO_CODE
            LoyaltyObjectType.STAMP_PROGRAM -> LoyaltyType.STAMP_PROGRAM
            LoyaltyObjectType.ROULETTE -> LoyaltyType.ROULETTE
            LoyaltyObjectType.BONUS_SPEND -> LoyaltyType.BONUS_SPEND
            LoyaltyObjectType.COUPON_GEN -> LoyaltyType.COUPON_GEN
            LoyaltyObjectType.COUPON_PROGRESS_BAR -> LoyaltyType.COUPON_PROGRESS_BAR
        }
    }
}
