package feeditems

/** The loyalty feed's preload mapper under the name its fragment imports. */
typealias LoyaltyFeedItemMapper = mapper.LoyaltyFeedItemMapper
