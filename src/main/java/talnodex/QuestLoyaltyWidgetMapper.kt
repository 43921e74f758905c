/*
 * Exposes a FullOfferMapper publicly as questContentMapper, its only field.
 */
package talnodex

import app.coupon.FullOfferMapper

class QuestLoyaltyWidgetMapper(
    val questContentMapper: FullOfferMapper
)
