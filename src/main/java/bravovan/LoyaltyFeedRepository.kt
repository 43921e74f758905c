package bravovan

/** The user's loyalty feed: what the feed's screens and the sign-out take; loyaltyfeeddata.LoyaltyFeedRepositoryImpl is it, and app.feed.mapping.PromoRepository, which loads the feed, is that. */
interface LoyaltyFeedRepository
