/*
 * Serializable subscriptions record linking an offer summary to a loyalty type, with an id and
 * order.
 */
package app.subscriptions

import java.io.Serializable
import app.loyalty.LoyaltyType
import offer.model.OfferSummary

data class SubscriptionsV2(
    val id: String,
    val order: Int,
    val subscriptionsOffer: OfferSummary,
    val loyaltyType: LoyaltyType
) : Serializable
