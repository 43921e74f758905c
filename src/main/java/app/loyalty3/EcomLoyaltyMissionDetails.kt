/*
 * Holds the details shown for a mission as immutable data, extending ContentDetails and overriding
 * its id.
 */
package app.loyalty3

import app.loyalty.LoyaltyType
import app.common3.OptimizedImage

/**
 * loyaltyType defaults to ECOM_OFFERS, so named-argument callers may omit it.
 */
data class EcomLoyaltyMissionDetails(
    override val id: String,
    val loyaltyType: LoyaltyType = LoyaltyType.ECOM_OFFERS,
    val header: String,
    val description: String,
    val backgroundImageUrl: String,
    val subscribed: Boolean,
    val optimizedImage: OptimizedImage?,
    val warning: String?
) : ContentDetails() {
    val title: String
        get() = TODO("Not yet implemented")
}
