package app.coupons3

/** The coupons' name for the loyalty object kind. */
typealias LoyaltyObjectType = app.loyalty.feed.LoyaltyObjectType
