package app.anniversary.tag

/** A coupon's consent toggle as the server sends it; one kind for each of the app's `PromoToggle`s. */
sealed class PromoToggleNetworkData
