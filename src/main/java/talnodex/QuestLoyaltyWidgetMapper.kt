package talnodex

import app.coupon.FullOfferMapper

/**
 * Quest content is mapped by a FullOfferMapper, exposed as questContentMapper.
 */
class QuestLoyaltyTalnoDex(
    val questContentMapper: FullOfferMapper
)
