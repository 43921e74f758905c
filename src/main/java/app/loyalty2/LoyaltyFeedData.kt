/*
 * Serializable holder of the subscription and widget lists; serializing it needs every element to
 * be Serializable too.
 */
package app.loyalty2

import java.io.Serializable

data class LoyaltyFeedData(
    val subscriptions: List<Any>,
    val widgets: List<Any>
) : Serializable
