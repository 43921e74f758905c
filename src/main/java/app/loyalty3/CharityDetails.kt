package app.loyalty3

import app.common3.OptimizedImage
import app.content.Button2
import app.loyalty.LoyaltyType

/**
 * Defaults loyaltyType to CHARITY. Every field except id may be null.
 */
data class CharityDetails(
    val loyaltyType: LoyaltyType = LoyaltyType.CHARITY,
    override val id: String,
    val header: String?,
    val description: String?,
    val backgroundImageUrl: String?,
    val button: Button2?,
    val optimizedImage: OptimizedImage?,
    val warningText: String?
) : ContentDetails()
