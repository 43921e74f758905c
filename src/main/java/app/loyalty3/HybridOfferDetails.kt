/*
 * Hybrid offer promo holding two category amounts, a choice flag and its HybridOfferPart entries,
 * with id and header overriding PromoType.
 */
package app.loyalty3

import app.common3.OptimizedImage
import app.content.Button2
import app.loyalty.LoyaltyType

/**
 * loyaltyType has no default here, and nothing checks the two amounts against each other or
 * against parts.
 */
data class HybridOfferDetails(
    val loyaltyType: LoyaltyType,
    override val id: String,
    override val header: String?,
    val maxCategoryAmount: Int,
    val needCategoryAmount: Int,
    val isSubscribed: Boolean,
    val button: Button2?,
    val optimizedImage: OptimizedImage?,
    val needChoice: Boolean,
    val parts: List<HybridOfferPart>
) : PromoType()
