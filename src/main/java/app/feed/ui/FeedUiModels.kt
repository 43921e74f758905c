package app.feed.ui

/** The feed rows under the names the list adapters and the parcel creator use. */
typealias BannerUiModel = Banner
typealias HeaderUiModel = Header
typealias SubscribedUiModel = Subscribed
/** The joined quest's card, as the feed's quest holder names it. */
typealias SubscribedDetails = Subscribed
