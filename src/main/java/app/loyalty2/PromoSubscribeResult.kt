/*
 * Result of subscribing to a promo, carrying only a message string.
 */
package app.loyalty2

data class PromoSubscribeResult(val message: String)
