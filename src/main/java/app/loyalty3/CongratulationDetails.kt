package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Icon
import app.loyalty.LoyaltyType

/**
 * Only this module can call the constructor. loyaltyType has a default but sits mid-list, so
 * skipping it means naming every argument after it.
 */
data class CongratulationDetails internal constructor(
    override val id: String,
    private val header: String?,
    private val description: String?,
    private val backgroundImageUrl: String?,
    private val tag: Tag?,
    val loyaltyType: LoyaltyType = LoyaltyType.CONGRATULATIONS,
    private val subscribed: Boolean,
    private val optimizedImage: OptimizedImage?,
    private val icon: Icon,
    private val textAboveHeader: String?,
    private val descriptionTitle: String?,
    private val info: String?
) : ContentDetails()
