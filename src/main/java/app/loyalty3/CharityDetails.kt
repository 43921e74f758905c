package app.loyalty3

import app.common3.OptimizedImage
import app.content.Button2
import app.loyalty.LoyaltyType

/**
 * Defaults loyaltyType to CHARITY. Every field except id may be null, and the private fields still
 * count in equals and hashCode.
 */
data class CharityDetails(
    val loyaltyType: LoyaltyType = LoyaltyType.CHARITY,
    override val id: String,
    private val header: String?,
    private val description: String?,
    private val backgroundImageUrl: String?,
    private val button: Button2?,
    private val optimizedImage: OptimizedImage?,
    private val warningText: String?
) : ContentDetails()
