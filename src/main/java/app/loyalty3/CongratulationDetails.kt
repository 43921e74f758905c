/*
 * Holds a congratulations entry as a ContentDetails whose loyaltyType defaults to CONGRATULATIONS;
 * besides loyaltyType, only id, isSubscribed and icon cannot be null.
 */
package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Icon
import app.loyalty.LoyaltyType

/**
 * The constructor is internal, so only code in this module can create instances.
 */
data class CongratulationDetails internal constructor(
    override val id: String,
    val header: String?,
    val description: String?,
    val backgroundImageUrl: String?,
    val tag: Tag?,
    val loyaltyType: LoyaltyType = LoyaltyType.CONGRATULATIONS,
    val isSubscribed: Boolean,
    val optimizedImage: OptimizedImage?,
    val icon: Icon,
    val textAboveHeader: String?,
    val descriptionTitle: String?,
    val info: String?
) : ContentDetails()
