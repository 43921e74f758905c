/*
 * Holds the short offer mapper for loyalty feed objects.
 */
package app.loyalty.feed2

import app.coupon.ShortOfferMapper

class LoyaltyFeedMapperHolder(
  val loyaltyFeedObjectNetworkDataMapper: ShortOfferMapper,
)
